-- Nicaragua territorial division (used instead of ubic.db when the S/nic marker exists); same table as ubic.db.
CREATE TABLE ubic (Provincia INTEGER, Nombre_Provincia TEXT, Canton INTEGER, Nombre_Canton TEXT,
  Distrito INTEGER, Nombre_Distrito TEXT, Barrio INTEGER, Nombre_Barrio TEXT);
INSERT INTO ubic VALUES
  (1, 'Managua', 0, 'Managua', 0, 'Distrito I', 0, 'Bolonia'),
  (1, 'Managua', 0, 'Managua', 0, 'Distrito I', 1, 'Altagracia'),
  (1, 'Managua', 0, 'Managua', 1, 'Distrito II', 0, 'Monseñor Lezcano'),
  (1, 'Managua', 1, 'Ciudad Sandino', 0, 'Ciudad Sandino', 0, 'Centro'),
  (2, 'León', 0, 'León', 0, 'León', 0, 'Sutiava'),
  (3, 'Granada', 0, 'Granada', 0, 'Granada', 0, 'Centro');
