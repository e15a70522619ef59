-- Full CABYS catalogue, version 4.4, shipped inside asset cabysfull4.4v1.zip: main only checks that it was unzipped,
-- so it holds no rows.
CREATE TABLE cabys (codigo TEXT, descripcion TEXT, impuesto NUMERIC);
