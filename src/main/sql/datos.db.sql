-- Main database (varglobals._dbdatos). TEXT for ids, dates and flags; NUMERIC for quantities, money and counters.
-- key, config and rutas start empty: the app fills them (device key, server ip, routes from ruta.php).
CREATE TABLE key (key TEXT);
CREATE TABLE config (ip TEXT);
CREATE TABLE rutas (Ruta TEXT, Estado TEXT, Tipo TEXT);

CREATE TABLE agente (codagente TEXT, agente TEXT);
INSERT INTO agente VALUES ('1', 'Agente de Ruta');

-- The 14 rows principal seeds plus 'Precios Clientes', which principal adds twice (it counts before reseeding).
CREATE TABLE modulos (Modulo TEXT, Activo TEXT);
INSERT INTO modulos VALUES ('Actualizar Clientes','1'), ('Actualizar Articulos','1'), ('Actualizar Rutero','1'),
  ('Proforma','1'), ('Forzar GPS','0'), ('Acumulados','1'), ('Cambiar Impresora','1'), ('Ruta Secundaria','1'),
  ('Modulos','1'), ('Info Facturas','1'), ('Pedidos','1'), ('Toma Fisica','1'), ('Gastos','1'), ('Clientes','1'),
  ('Precios Clientes','0'), ('Precios Clientes','0');

-- Issuer data: User1 '0' makes principal download it from datosfe.php when the account is electronic.
CREATE TABLE fe_datos (Razon TEXT, Comercial TEXT, Telefono TEXT, Email TEXT, Cedula TEXT, TipoCedula TEXT,
  Provincia TEXT, Canton TEXT, Distrito TEXT, Barrio TEXT, OtrasSenas TEXT, User1 TEXT, CodActividad TEXT);
INSERT INTO fe_datos VALUES ('Distribuidora Demo S.A.', 'Distribuidora Demo', '22223333', 'facturas@distribuidora.example',
  '3101123456', '02', '1', '01', '01', '01', '100 metros norte del parque central', '0', '523902');

-- Mail server: empty, downloaded from servercorreo.php.
CREATE TABLE servercorreo (Servidor TEXT, Puerto TEXT, Mail TEXT, Clave TEXT, Autenticacion TEXT, Tipo TEXT, OtroFrom TEXT DEFAULT '');

CREATE TABLE Articulos (Cod TEXT, Descripcion TEXT, Linea TEXT, Stock NUMERIC, Precio NUMERIC, Precio2 NUMERIC,
  Precio3 NUMERIC, Precio4 NUMERIC, Precio5 NUMERIC, PrecioProf NUMERIC, IV TEXT, CodTarifa TEXT, Tarifa TEXT,
  CodImpuesto TEXT, descuento_especial TEXT, FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '',
  DevStock NUMERIC DEFAULT 0);
INSERT INTO Articulos VALUES
  ('1', 'Arroz blanco 1 kg', 'Granos', 50, 1200, 950, 1150, 1100, 1050, 0, '1', '02', '1', '01', '0', '', '', 0),
  ('2', 'Frijoles negros 900 g', 'Granos', 40, 1500, 1200, 1450, 1400, 1350, 0, '1', '02', '1', '01', '0', '', '', 0),
  ('3', 'Aceite vegetal 1 L', 'Abarrotes', 30, 2100, 1700, 2050, 2000, 1950, 0, '1', '08', '13', '01', '0', '', '', 0),
  ('4', 'Azucar 2 kg', 'Abarrotes', 25, 1900, 1500, 1850, 1800, 1750, 0, '1', '08', '13', '01', '0', '', '', 0),
  ('5', 'Cafe molido 500 g', 'Bebidas', 12, 3200, 2600, 3100, 3000, 2900, 0, '1', '08', '13', '01', '0', '', '', 0),
  ('6', 'Galletas surtidas', 'Confites', 0, 900, 650, 880, 860, 840, 0, '1', '08', '13', '01', '0', '', '', 0);

-- All six columns principal's ALTERs would add are present, so its "DELETE FROM clientes" fallback never runs.
CREATE TABLE clientes (Cod TEXT, Cliente TEXT, Propietario TEXT, Cedula TEXT, Direccion TEXT, Telefono TEXT, Mail TEXT,
  Venta TEXT, Dia TEXT, TNegocio TEXT, Provincia TEXT, Canton TEXT, Distrito TEXT, Barrio TEXT, Tipo_ID TEXT,
  Lat TEXT, Lon TEXT, Descuento NUMERIC, Limite_Credito NUMERIC, RutaPadre TEXT, Plazo NUMERIC, BloqueoCV TEXT,
  Exonerado TEXT, TipoDocExo TEXT, NumDocExo TEXT, FechaEmisionExo TEXT, Nombre_InstitucionExo TEXT,
  ProcentajeExo NUMERIC, FE TEXT, CedulaExtra TEXT DEFAULT '', codactividad TEXT DEFAULT '', articuloexo TEXT DEFAULT '',
  incisoexo TEXT DEFAULT '', codinstitucionexo TEXT DEFAULT '', articulosexo TEXT DEFAULT '');
INSERT INTO clientes (Cod, Cliente, Propietario, Cedula, Direccion, Telefono, Mail, Venta, Dia, TNegocio, Provincia, Canton,
  Distrito, Barrio, Tipo_ID, Lat, Lon, Descuento, Limite_Credito, RutaPadre, Plazo, BloqueoCV, Exonerado, TipoDocExo,
  NumDocExo, FechaEmisionExo, Nombre_InstitucionExo, ProcentajeExo, FE) VALUES
  ('0', 'Cliente Contado', 'Cliente Contado', '000000000', 'Sin direccion', '00000000', '', 'Precio1', 'Lunes', 'Pulperia',
   'San José', 'San José', 'Carmen', 'Amón', 'CEDULA_FISICA', '0', '0', 0, 0, 'R01', 0, '0', '0', 'Autorizado por Ley especial', '', '', '', 0, '0'),
  ('101', 'Pulperia La Esquina', 'Maria Solano Rojas', '105550111', 'Barrio Amón, 50 m sur de la iglesia', '22001111',
   'laesquina@cliente.example', 'Precio1', 'Lunes', 'Pulperia', 'San José', 'San José', 'Carmen', 'Amón', 'CEDULA_FISICA',
   '9.9370', '-84.0760', 0, 200000, 'R01', 30, '0', '0', 'Autorizado por Ley especial', '', '', '', 0, '1'),
  ('102', 'Minisuper El Sol', 'Jorge Vargas Mora', '3101222333', 'Heredia centro, costado oeste del mercado', '22602222',
   'elsol@cliente.example', 'Precio2', 'Martes', 'Minisuper', 'Heredia', 'Heredia', 'Heredia', 'Centro', 'CEDULA_JURIDICA',
   '9.9980', '-84.1170', 5, 500000, 'R01', 15, '0', '0', 'Autorizado por Ley especial', '', '', '', 0, '1'),
  ('103', 'Soda Doña Ana', 'Ana Quesada Arias', '204440555', 'Alajuela, El Llano, frente a la escuela', '24403333',
   'sodaana@cliente.example', 'Precio3', 'Miercoles', 'Soda', 'Alajuela', 'Alajuela', 'Alajuela', 'El Llano', 'CEDULA_FISICA',
   '10.0160', '-84.2140', 0, 100000, 'R01', 8, '1', '1', 'Exenciones Dirección General de Hacienda', 'AL-00012345-24',
   '2024-01-15', 'Ministerio de Hacienda', 50, '1');

CREATE TABLE factores (Cod TEXT, CodCliente TEXT, Descuento NUMERIC, Monto NUMERIC);
INSERT INTO factores VALUES ('2', '101', 5, 1400);

CREATE TABLE tnegocio (Tipo TEXT);
INSERT INTO tnegocio VALUES ('Pulperia'), ('Minisuper'), ('Supermercado'), ('Soda'), ('Bazar');

-- Receivables of client 101 (one overdue, one current) and 102.
CREATE TABLE cxc (Factura TEXT, Cliente TEXT, CodPadre TEXT, Total NUMERIC, Clave TEXT, Consecutivo TEXT, Vence TEXT);
INSERT INTO cxc VALUES
  ('1001', 'Pulperia La Esquina', '101', 15000, '50615012400310112345600100001010000001001100000001', '00100001010000001001', '2024-01-15'),
  ('1002', 'Pulperia La Esquina', '101', 8500.5, '50610062400310112345600100001010000001002100000002', '00100001010000001002', '2099-12-31'),
  ('1003', 'Minisuper El Sol', '102', 42000, '50620062400310112345600100001010000001003100000003', '00100001010000001003', '2099-12-31');

CREATE TABLE cxctemp (monto_abono NUMERIC, factura TEXT, monto NUMERIC, tipo_pago TEXT, descripcion TEXT, consecutivo TEXT, clave TEXT);
CREATE TABLE cxc_pagos2 (Factura TEXT, Tipo TEXT, Monto NUMERIC, Total NUMERIC, Tipo_Pago TEXT, Descripcion TEXT,
  Recibo TEXT, Fecha TEXT, Cliente TEXT, Cod TEXT);
CREATE TABLE cxc_pagos (Factura TEXT, Recibo TEXT, Monto NUMERIC, Fecha TEXT);

-- Counters: the next number is Consecutivo + 1.
CREATE TABLE nrecibo (Consecutivo NUMERIC);
INSERT INTO nrecibo VALUES (0);
CREATE TABLE ntoma (Consecutivo NUMERIC);
INSERT INTO ntoma VALUES (0);
CREATE TABLE ntomadev (Consecutivo NUMERIC DEFAULT 0);
INSERT INTO ntomadev VALUES (0);

-- Column order matters: tomafisica reads positions 0 (Cod) and 1 (Descripcion).
CREATE TABLE tomatemp (Cod TEXT, Descripcion TEXT, Anterior NUMERIC, Actual NUMERIC, Diferencia NUMERIC, Costo NUMERIC);
CREATE TABLE tomatempdev (Cod TEXT, Descripcion TEXT, Anterior NUMERIC, Actual NUMERIC, Diferencia NUMERIC, Costo NUMERIC);

-- Document headers.
CREATE TABLE infofact (Factura TEXT, Cliente TEXT, CodCliente TEXT, Total NUMERIC, TipoElectronico TEXT, Contingencia TEXT,
  Clave TEXT, Enviada TEXT, Estado TEXT, SPI TEXT, TicksContingencia NUMERIC, Tipo_pago TEXT, Sucursal TEXT, Ingreso TEXT,
  Obsv TEXT DEFAULT '0', Imp1 TEXT DEFAULT '0');
CREATE TABLE infodevm (Factura TEXT, Cliente TEXT, Total NUMERIC, Contingencia TEXT, Clave TEXT, Enviada TEXT, Motivo TEXT,
  Estado TEXT, SPI TEXT, Ingreso TEXT, CodCliente TEXT, FacturaPre TEXT, RefClave TEXT);

-- Working lines of an invoice / a return (same shape as prepedido) and return details.
CREATE TABLE facttemp (Fecha TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC DEFAULT 0, Unitario NUMERIC DEFAULT 0,
  Costo NUMERIC DEFAULT 0, IV NUMERIC DEFAULT 0, Total NUMERIC DEFAULT 0, Factura TEXT, Usuario TEXT, Descuento NUMERIC DEFAULT 0,
  SPI TEXT DEFAULT 'SPI', CodCliente TEXT DEFAULT '0', Fraccion TEXT DEFAULT '0', Bono NUMERIC DEFAULT 0,
  DescuentoAdicional NUMERIC DEFAULT 0, Precio TEXT DEFAULT 'Precio', Linea TEXT DEFAULT '0', Proveedor TEXT DEFAULT '0',
  Ganancia TEXT DEFAULT '0', Tipo TEXT, Unidad TEXT, IVE TEXT, PDesc TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT,
  Sugerido TEXT, Codigocabys TEXT, FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
CREATE TABLE devtemp (Fecha TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC DEFAULT 0, Unitario NUMERIC DEFAULT 0,
  Costo NUMERIC DEFAULT 0, IV NUMERIC DEFAULT 0, Total NUMERIC DEFAULT 0, Factura TEXT, Usuario TEXT, Descuento NUMERIC DEFAULT 0,
  SPI TEXT DEFAULT 'SPI', CodCliente TEXT DEFAULT '0', Fraccion TEXT DEFAULT '0', Bono NUMERIC DEFAULT 0,
  DescuentoAdicional NUMERIC DEFAULT 0, Precio TEXT DEFAULT 'Precio', Linea TEXT DEFAULT '0', Proveedor TEXT DEFAULT '0',
  Ganancia TEXT DEFAULT '0', Tipo TEXT, Unidad TEXT, IVE TEXT, PDesc TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT,
  Sugerido TEXT, Codigocabys TEXT, FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
CREATE TABLE devdetm (Factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Unitario NUMERIC, Descuento NUMERIC,
  IV NUMERIC, Total NUMERIC, Tipo TEXT, Fecha TEXT, Sucursal TEXT, CodCliente TEXT, Proveedor TEXT,
  FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');

-- Tables principal creates when missing (its own statements).
CREATE TABLE prepedido  (	`Fecha`	VARCHAR Not Null,	`Cod`	VARCHAR Not Null,	`Articulo`	VARCHAR Not Null,	`Cantidad`	VARCHAR Not Null DEFAULT 0,	`Unitario`	VARCHAR Not Null DEFAULT 0,	`Costo`	VARCHAR Not Null DEFAULT 0,	`IV`	VARCHAR Not Null DEFAULT 0,	`Total`	VARCHAR Not Null DEFAULT 0,	`Factura`	VARCHAR Not Null,	`Usuario`	VARCHAR Not Null,	`Descuento`	VARCHAR Not Null DEFAULT 0,	`SPI`	VARCHAR Not Null DEFAULT SPI,	`CodCliente`	VARCHAR Not Null DEFAULT 0,	`Fraccion`	VARCHAR Not Null DEFAULT 0,	`Bono`	INTEGER Not Null DEFAULT 0,	`DescuentoAdicional`	VARCHAR Not Null DEFAULT 0,	`Precio`	VARCHAR Not Null DEFAULT Precio,	`Linea`	VARCHAR Not Null DEFAULT 0,	`Proveedor`	VARCHAR Not Null DEFAULT 0,	`Ganancia`	TEXT Not Null DEFAULT 0,	`Tipo`	TEXT,	`Unidad`	TEXT	, IVE TEXT, PDesc TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT);
CREATE TABLE depositos (Numero, Banco, Total);
