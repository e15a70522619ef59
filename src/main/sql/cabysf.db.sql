-- CABYS product-code catalogue: copied by main, opened by no module of this checkout, so it holds no rows.
CREATE TABLE cabys (codigo TEXT, descripcion TEXT, impuesto NUMERIC);
