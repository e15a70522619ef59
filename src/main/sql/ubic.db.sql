-- Costa Rica territorial division (varglobals._dbubic). Provincia codes 1..N; Canton, Distrito and Barrio
-- codes are 0-based within their parent, as editclientes' spinner queries expect.
CREATE TABLE ubic (Provincia INTEGER, Nombre_Provincia TEXT, Canton INTEGER, Nombre_Canton TEXT,
  Distrito INTEGER, Nombre_Distrito TEXT, Barrio INTEGER, Nombre_Barrio TEXT);
INSERT INTO ubic VALUES
  (1, 'San José', 0, 'San José', 0, 'Carmen', 0, 'Amón'),
  (1, 'San José', 0, 'San José', 0, 'Carmen', 1, 'Aranjuez'),
  (1, 'San José', 0, 'San José', 0, 'Carmen', 2, 'Otoya'),
  (1, 'San José', 0, 'San José', 1, 'Merced', 0, 'Paso de la Vaca'),
  (1, 'San José', 0, 'San José', 1, 'Merced', 1, 'Claret'),
  (1, 'San José', 0, 'San José', 2, 'Hospital', 0, 'Almeda'),
  (1, 'San José', 1, 'Escazú', 0, 'Escazú', 0, 'Centro'),
  (1, 'San José', 1, 'Escazú', 1, 'San Antonio', 0, 'Bebedero'),
  (1, 'San José', 1, 'Escazú', 2, 'San Rafael', 0, 'Trejos Montealegre'),
  (1, 'San José', 2, 'Desamparados', 0, 'Desamparados', 0, 'Centro'),
  (1, 'San José', 2, 'Desamparados', 1, 'San Miguel', 0, 'El Llano'),
  (2, 'Alajuela', 0, 'Alajuela', 0, 'Alajuela', 0, 'Centro'),
  (2, 'Alajuela', 0, 'Alajuela', 0, 'Alajuela', 1, 'El Llano'),
  (2, 'Alajuela', 0, 'Alajuela', 1, 'San José', 0, 'Pueblo Nuevo'),
  (2, 'Alajuela', 1, 'San Ramón', 0, 'San Ramón', 0, 'Centro'),
  (3, 'Cartago', 0, 'Cartago', 0, 'Oriental', 0, 'Asís'),
  (3, 'Cartago', 0, 'Cartago', 1, 'Occidental', 0, 'Centro'),
  (4, 'Heredia', 0, 'Heredia', 0, 'Heredia', 0, 'Centro'),
  (4, 'Heredia', 0, 'Heredia', 0, 'Heredia', 1, 'Corazón de Jesús'),
  (4, 'Heredia', 0, 'Heredia', 1, 'Mercedes', 0, 'Mercedes Norte'),
  (4, 'Heredia', 1, 'Barva', 0, 'Barva', 0, 'Centro');
