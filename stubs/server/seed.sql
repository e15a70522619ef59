-- Stand-in server for the app's PHP API, authorisation service and e-invoice gateway: seed of its database.
-- Loaded into a fresh target/server/server.db at every start. Every statement ends with ";" at the end of a line.

-- ===== Accounts, routes, users (auth.php, ruta.php, login.php, block.php, datosfe.php, servercorreo.php) =====
CREATE TABLE cuentas (Usuario TEXT PRIMARY KEY, Clave TEXT, Cliente TEXT, Sucursal TEXT, Negocio TEXT, Nombre TEXT, Cedula TEXT, Telefonos TEXT,
  Direccion TEXT, Mail TEXT, Local TEXT, IPTablet TEXT, Electronica TEXT, Lite TEXT, Formato TEXT);
INSERT INTO cuentas VALUES
 ('demo','1234','demodis','1','Distribuidora Demo','Ana Mora','3101000001','2222-0001','San Jose, Calle 1','ventas@demodis.example','local.ruta.example','tablet.ruta.example','','0','1'),
 ('Demo','1234','demodis','1','Distribuidora Demo','Ana Mora','3101000001','2222-0001','San Jose, Calle 1','ventas@demodis.example','local.ruta.example','tablet.ruta.example','','0','1'),
 ('fe','1234','ferutas','2','Rutas FE Demo','Luis Solis','3101123456','2222-0002','Heredia, Avenida 2','ventas@ferutas.example','local.ruta.example','tablet.ruta.example','stag_demo','0','1');

-- The account's servers: ping.php answers "pong" only from a server that is online.
CREATE TABLE servidores (Host TEXT PRIMARY KEY, EnLinea TEXT);
INSERT INTO servidores VALUES ('local.ruta.example','1'),('tablet.ruta.example','1');

-- Routes per branch; the app also writes Recibo and Toma (send.php).
CREATE TABLE ruta (Ruta TEXT, Sucursal TEXT, Modalidad TEXT, Recibo INTEGER DEFAULT 0, Toma INTEGER DEFAULT 0);
INSERT INTO ruta (Ruta,Sucursal,Modalidad) VALUES ('R1','1','Venta Directa'),('R2','1','Preventa'),('R3','1','Reparto'),('F1','2','Venta Directa');

CREATE TABLE usuarios (Usuario TEXT PRIMARY KEY, Clave TEXT);
INSERT INTO usuarios VALUES ('admin','admin'),('vend','vend');
CREATE TABLE privilegios (Usuario TEXT, Sucursal TEXT, Privilegio TEXT);
INSERT INTO privilegios VALUES ('admin','1','DDE Mobile'),('vend','1','Ventas');

-- Credito '1' blocks the app of that branch.
CREATE TABLE bloqueo (Sucursal TEXT PRIMARY KEY, Credito TEXT);
INSERT INTO bloqueo VALUES ('1','0'),('2','0');

-- E-invoice issuers: ID = the account's Electronica value; user = the gateway user (fe_datos.User1).
CREATE TABLE fe_emisores (ID TEXT PRIMARY KEY, user TEXT, nombre TEXT, nombre_comercial TEXT, telefono TEXT, email TEXT, numero_identificacion TEXT,
  tipo_documento TEXT, provincia TEXT, canton TEXT, distrito TEXT, barrio TEXT, otros TEXT, codigo_actividad TEXT);
INSERT INTO fe_emisores VALUES ('stag_demo','stag-3101123456','Rutas FE Demo Sociedad Anonima','Rutas FE Demo','22220002','facturas@ferutas.example',
 '3101123456','02','4','01','01','01','Avenida 2, frente al parque','523101');

-- Mail server per branch: Tipo 'SSL' is SMTPS ("SSL/TLS" would be STARTTLS); localhost:3025 is the tests' local mail server.
CREATE TABLE servercorreo (Sucursal TEXT PRIMARY KEY, Servidor TEXT, Puerto TEXT, Mail TEXT, Clave TEXT, Autenticacion TEXT, Tipo TEXT, OtroFrom TEXT);
INSERT INTO servercorreo VALUES ('1','localhost','3025','ventas@demodis.example','demo','1','SSL',''),
 ('2','localhost','3025','ventas@ferutas.example','demo','1','SSL','facturas@ferutas.example');

-- ===== Updates: version numbers and files, by URL path =====
CREATE TABLE versiones (Archivo TEXT PRIMARY KEY, Numero INTEGER);
INSERT INTO versiones VALUES ('/updates/postouch/versionactual',2268),('/updates/postouch/version.html',2268);
-- An empty zip archive stands for the package (the alternative one carries the comment "alt").
CREATE TABLE archivos (Archivo TEXT PRIMARY KEY, Datos BLOB);
INSERT INTO archivos VALUES ('/updates/postouch/postouch.apk',X'504B0506000000000000000000000000000000000000'),
 ('/install/postouch(alt).apk',X'504B0506000000000000000000000000000000000300616C74');

-- ===== Authorisation service (getauthruta, authesp): state '0' pending, '1' approved, '2' denied; visible '0' = decided, to notify =====
CREATE TABLE autorizaciones (cons INTEGER PRIMARY KEY AUTOINCREMENT, documento TEXT, tipo TEXT, device TEXT, sucursal TEXT, cedula TEXT, ruta TEXT,
  razon TEXT, state TEXT DEFAULT '0', visible TEXT DEFAULT '1', fecha TEXT);

-- ===== What the app posts: GPS, error log, send.php batches, e-invoice documents =====
CREATE TABLE geo (Id INTEGER PRIMARY KEY, Lat TEXT, Lon TEXT, Speed TEXT, Key1 TEXT);
CREATE TABLE errorlog (error TEXT, software TEXT, mac TEXT, os TEXT, os_user TEXT, company TEXT, description TEXT,
  date TEXT, hour TEXT, detail TEXT, user TEXT, path TEXT, version TEXT);
CREATE TABLE send_log (Id INTEGER PRIMARY KEY, Clave TEXT, Motive TEXT, DeviceId TEXT, Size TEXT, Estado TEXT);
CREATE TABLE fe_docs (Clave TEXT PRIMARY KEY, Usuario TEXT, Consecutivo TEXT, Tipo TEXT, Datos TEXT, Estado TEXT, FechaEmision TEXT, Xml TEXT);

-- ===== Business tables that the queued statements (send.php) write =====
CREATE TABLE bitacora_ruteo (Fecha TEXT, Agente TEXT, Ruta TEXT, Cod TEXT, Cliente TEXT, Factura TEXT, Motivo TEXT, Hora TEXT, Lat TEXT, Lon TEXT,
  Tipo TEXT, Sucursal TEXT, Modalidad TEXT);
CREATE TABLE kardex_rutas (Cod TEXT, Articulo TEXT, Fecha TEXT, Movimiento TEXT, TipoDoc TEXT, NumDoc TEXT, Anterior NUMERIC, Cantidad NUMERIC,
  Actual NUMERIC, Valor TEXT, CodCliente TEXT, Cliente TEXT, Ruta TEXT, Sucursal TEXT);
-- Stock per route (R1's 1-6 are the articles of the app's asset database datos.db: editor and tomafisica update
-- bodega_rutas by those codes).
CREATE TABLE bodega_rutas (Cod TEXT, Stock NUMERIC, Ruta TEXT, Sucursal TEXT);
INSERT INTO bodega_rutas VALUES ('1001',50,'R1','1'),('1002',40,'R1','1'),('1003',20,'R1','1'),('1001',80,'R2','1'),('1002',60,'R2','1'),
 ('1003',30,'R2','1'),('1001',30,'F1','2'),('1003',15,'F1','2'),('1',50,'R1','1'),('2',40,'R1','1'),('3',30,'R1','1'),('4',25,'R1','1'),
 ('5',12,'R1','1'),('6',0,'R1','1');
-- The clients of the app's own asset database (datos.db clientes 101-103) on route R1 (39 columns, as the app's INSERT names them)
-- and in the branch's portfolio: editclientes updates asigrutas and cartera_cliente by those codes.
CREATE TABLE asigrutas (CodAgente TEXT, Agente TEXT, Ruta TEXT, Cod TEXT, Secuencia TEXT, Cliente TEXT, Propietario TEXT, Cedula TEXT, Direccion TEXT,
  Telefono TEXT, Plazo TEXT, Limite_Credito TEXT, Descuento TEXT, Dia TEXT, Venta TEXT, Activo TEXT, Lon TEXT, Lat TEXT, CodPadre TEXT, RutaPadre TEXT,
  Cxcindependiente TEXT, Provincia TEXT, Canton TEXT, Distrito TEXT, TNegocio TEXT, Frecuencia TEXT, Categoria TEXT, Sucursal TEXT, Mail TEXT,
  Barrio TEXT, TipoID TEXT, TipoDocExo TEXT, NumDocExo TEXT, FechaEmisionExo TEXT, Nombre_InstitucionExo TEXT, FE TEXT, Exonerado TEXT,
  ProcentajeExo TEXT, BloqueoCV TEXT);
INSERT INTO asigrutas VALUES
 ('A1','Carlos Vega','R1','101','3','Pulperia La Esquina','Maria Solano Rojas','105550111','Barrio Amón, 50 m sur de la iglesia','22001111','30','200000','0','Lunes','Precio1','1','-84.0760','9.9370','101','R1','0','San José','San José','Carmen','Pulperia','0','A','1','laesquina@cliente.example','Amón','CEDULA_FISICA','Autorizado por Ley especial','','','','1','0','0','0'),
 ('A1','Carlos Vega','R1','102','4','Minisuper El Sol','Jorge Vargas Mora','3101222333','Heredia centro, costado oeste del mercado','22602222','15','500000','5','Martes','Precio2','1','-84.1170','9.9980','102','R1','0','Heredia','Heredia','Heredia','Minisuper','0','A','1','elsol@cliente.example','Centro','CEDULA_JURIDICA','Autorizado por Ley especial','','','','1','0','0','0'),
 ('A1','Carlos Vega','R1','103','5','Soda Doña Ana','Ana Quesada Arias','204440555','Alajuela, El Llano, frente a la escuela','24403333','8','100000','0','Miercoles','Precio3','1','-84.2140','10.0160','103','R1','0','Alajuela','Alajuela','Alajuela','Soda','0','A','1','sodaana@cliente.example','El Llano','CEDULA_FISICA','Exenciones Dirección General de Hacienda','AL-00012345-24','2024-01-15','Ministerio de Hacienda','1','1','50','1');
CREATE TABLE cartera_cliente (Cod TEXT, Cliente TEXT, Propietario TEXT, Cedula TEXT, Direccion TEXT, Telefono TEXT, Plazo TEXT, Limite_Credito TEXT,
  Descuento TEXT, Dia TEXT, Venta TEXT, RutaPadre TEXT, Provincia TEXT, Canton TEXT, Distrito TEXT, Barrio TEXT, TNegocio TEXT,
  Sucursal TEXT, Mail TEXT, TipoID TEXT, TipoDocExo TEXT, NumDocExo TEXT, FechaEmisionExo TEXT, Nombre_InstitucionExo TEXT, FE TEXT, Exonerado TEXT,
  ProcentajeExo TEXT, BloqueoCV TEXT);
INSERT INTO cartera_cliente SELECT Cod,Cliente,Propietario,Cedula,Direccion,Telefono,Plazo,Limite_Credito,Descuento,Dia,Venta,RutaPadre,Provincia,
 Canton,Distrito,Barrio,TNegocio,Sucursal,Mail,TipoID,TipoDocExo,NumDocExo,FechaEmisionExo,Nombre_InstitucionExo,FE,Exonerado,ProcentajeExo,BloqueoCV
 FROM asigrutas;
-- Invoices, their lines and open receivables (1001-1003: the receivables of the app's datos.db); today's sales feed carga_supervisor.php,
-- today's collections carga_supervisor_cxc.php.
CREATE TABLE infofact (Factura TEXT, Fecha TEXT, Ruta TEXT, Total NUMERIC, Tipo_pago TEXT, Estado TEXT, SPI TEXT, Sucursal TEXT);
INSERT INTO infofact VALUES ('R1-1',date('now','localtime'),'R1',15000,'Contado','Procesada','SPI','1'),
 ('R1-2',date('now','localtime'),'R1',8000,'Credito','Procesada','SPI','1'),
 ('R1-3',date('now','localtime'),'R1',2500,'Efectivo','Procesada','SPI','1'),
 ('R1-4',date('now','localtime'),'R1',4000,'Contado','Anulada','SPI','1'),
 ('R2-1',date('now','localtime'),'R2',6000,'Contado','Procesada','SPI','1'),
 ('R1-0',date('now','-7 days','localtime'),'R1',5000,'Credito','Procesada','SPI','1');
CREATE TABLE factdet (Factura TEXT, Tipo TEXT, Sucursal TEXT);
INSERT INTO factdet VALUES ('R1-1','Contado','1'),('R1-1','Contado','1');
CREATE TABLE infofactpre2 (Factura TEXT, Fecha TEXT, Ruta TEXT, CodCliente TEXT, Cliente TEXT, Total NUMERIC, Tipo_pago TEXT, Estado TEXT,
  SPI TEXT, Sucursal TEXT);
CREATE TABLE factdetpre2 (Factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Total NUMERIC, Tipo TEXT, Sucursal TEXT);
CREATE TABLE cxc (Factura TEXT, Total NUMERIC, Sucursal TEXT);
INSERT INTO cxc VALUES ('R1-2',8000,'1'),('1001',15000,'1'),('1002',8500.5,'1'),('1003',42000,'1');
CREATE TABLE movcxc (Fecha TEXT, Recibo TEXT, Factura TEXT, Cliente TEXT, Monto NUMERIC, Abono NUMERIC, Saldo NUMERIC, Usuario TEXT, Sucursal TEXT,
  Tipo_pago TEXT, Descripcion TEXT, Ruta TEXT);
INSERT INTO movcxc VALUES (date('now','localtime'),'1','R1-0','Pulperia La Esquina',5000,3000,2000,'R1','1','Efectivo','Abono','R1');
CREATE TABLE cierrerutadet (Fecha TEXT, Ruta TEXT, Cod TEXT, Articulo TEXT, StockActual NUMERIC, Toma_fisica NUMERIC, Diferencias NUMERIC, NumCierre TEXT,
  Sucursal TEXT);
CREATE TABLE infocierresinventruta (NumCierre TEXT, Fecha TEXT, Hora TEXT, Ruta TEXT, Sucursal TEXT);
CREATE TABLE lineas (Cod INTEGER, Linea TEXT, Descuento NUMERIC);
