-- Print jobs and the chosen Bluetooth printer (varglobals._dbprint); both start empty.
CREATE TABLE printjob (fecha TEXT, tipo TEXT, descr TEXT, cliente TEXT, codcliente TEXT, factura TEXT, data TEXT, unica TEXT, imp TEXT);
CREATE TABLE printer (name TEXT, ID TEXT);
