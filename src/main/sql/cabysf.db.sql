-- CABYS product-code catalogue (a few rows).
CREATE TABLE cabys (codigo TEXT, descripcion TEXT, impuesto NUMERIC);
INSERT INTO cabys VALUES
  ('2399100000100', 'Arroz pilado', 1),
  ('2131100000100', 'Frijoles secos', 1),
  ('2163100000100', 'Aceite vegetal comestible', 13),
  ('2351100000100', 'Azucar refinada', 13),
  ('2391100000100', 'Cafe tostado y molido', 13);
