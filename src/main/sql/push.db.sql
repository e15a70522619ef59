-- Outbound sync queue (varglobals._dbpush); inserts omit send, which must default to '0'.
CREATE TABLE push (Data TEXT, key TEXT, motive TEXT, fecha TEXT, hora TEXT, send TEXT DEFAULT '0');
