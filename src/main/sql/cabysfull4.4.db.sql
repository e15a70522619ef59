-- Full CABYS catalogue, version 4.4 (a few rows); shipped inside asset cabysfull4.4v1.zip.
CREATE TABLE cabys (codigo TEXT, descripcion TEXT, impuesto NUMERIC);
INSERT INTO cabys VALUES
  ('2399100000100', 'Arroz pilado', 1),
  ('2131100000100', 'Frijoles secos', 1),
  ('2163100000100', 'Aceite vegetal comestible', 13),
  ('2351100000100', 'Azucar refinada', 13),
  ('2391100000100', 'Cafe tostado y molido', 13),
  ('2349100000100', 'Galletas dulces', 13);
