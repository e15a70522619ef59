-- Invoice and return details (varglobals._dbfact), with the columns principal's ALTERs would add.
CREATE TABLE factdet (Factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Unitario NUMERIC, Descuento NUMERIC,
  IV NUMERIC, Total NUMERIC, Tipo TEXT, Fecha TEXT, Sucursal TEXT, CodCliente TEXT, Proveedor TEXT,
  FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
CREATE TABLE devdet (Factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Unitario NUMERIC, Descuento NUMERIC,
  IV NUMERIC, Total NUMERIC, Tipo TEXT, Fecha TEXT, Sucursal TEXT, CodCliente TEXT, Proveedor TEXT,
  FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
