#!/usr/bin/env bash
# Stand-in server for the app's PHP API, authorisation service and e-invoice gateway: build, (re)start or stop it.
#   bash stubs/server/start.sh        stop a running one, build if needed, fresh database from seed.sql, start, wait for every port
#   bash stubs/server/start.sh stop   stop it
# Files under target/server/: classes/, keystore.p12, truststore.p12 and standin.crt (password "standin"), server.db, server.log,
# server.pid (written by the server; the server exits when that file is removed, e.g. by mvn clean).
set -eu
cd "$(dirname "$0")/../.."
SRC=stubs/server/src T=target/server
VER=3.50.3.0
JAR=$HOME/.m2/repository/org/xerial/sqlite-jdbc/$VER/sqlite-jdbc-$VER.jar
PORTS="80 443 8080 8862 8085"
mkdir -p "$T"

if [ -f "$T/server.pid" ]; then
  pid=$(cat "$T/server.pid")
  if grep -q standin.Server "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 50); do grep -q standin.Server "/proc/$pid/cmdline" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$T/server.pid"
fi
# a server started from another checkout holds the same ports
pkill -f 'standin[.]Server' 2>/dev/null && sleep 0.5 || true
[ "${1:-}" = stop ] && { echo "stand-in server stopped"; exit 0; }

[ -f "$JAR" ] || mvn -q dependency:get -Dartifact=org.xerial:sqlite-jdbc:$VER
if [ ! -f "$T/classes/.built" ] || [ -n "$(find "$SRC" -name '*.java' -newer "$T/classes/.built")" ]; then
  rm -rf "$T/classes"
  javac -d "$T/classes" --release 17 $(find "$SRC" -name '*.java')
  touch "$T/classes/.built"
fi

if [ ! -f "$T/keystore.p12" ] || [ ! -f "$T/truststore.p12" ] || [ stubs/hosts -nt "$T/keystore.p12" ]; then
  rm -f "$T/keystore.p12" "$T/truststore.p12" "$T/standin.crt"
  san=$(grep -v '^\s*#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^[0-9.:]*$' | sort -u | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$T/keystore.p12" -storetype PKCS12 -storepass standin -keypass standin >/dev/null 2>&1
  keytool -exportcert -rfc -alias standin -keystore "$T/keystore.p12" -storepass standin -file "$T/standin.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file "$T/standin.crt" -keystore "$T/truststore.p12" -storetype PKCS12 -storepass standin >/dev/null 2>&1
fi

# A server whose target/ was cleaned stops by itself within a second: wait for its ports.
for _ in $(seq 50); do
  busy=0
  for p in $PORTS; do (exec 3<>"/dev/tcp/127.0.0.1/$p") 2>/dev/null && { busy=1; break; }; done
  [ $busy = 0 ] && break
  sleep 0.1
done
nohup java -Xmx128m -XX:TieredStopAtLevel=1 -cp "$T/classes:$JAR" standin.Server "$T" stubs/server/seed.sql < /dev/null > "$T/server.log" 2>&1 &
pid=$!
for _ in $(seq 200); do
  [ "$(cut -d' ' -f3 "/proc/$pid/stat" 2>/dev/null)" ] && [ "$(cut -d' ' -f3 "/proc/$pid/stat")" != Z ] || { echo "stand-in server failed to start:"; cat "$T/server.log"; exit 1; }
  up=1
  for p in $PORTS; do (exec 3<>"/dev/tcp/127.0.0.1/$p") 2>/dev/null || { up=0; break; }; done
  if [ $up = 1 ] && grep -q '^listo' "$T/server.log"; then echo "stand-in server running (pid $pid, ports $PORTS, log $T/server.log)"; exit 0; fi
  sleep 0.1
done
echo "stand-in server did not answer on ports $PORTS within 20 s:"; cat "$T/server.log"; exit 1
