#!/usr/bin/env bash
# Builds the Android side of the app: assets (copied art/html + SQLite databases made from src/main/sql),
# the CABYS zip, R.java and the resource package (Debian's aapt), and Robolectric's test_config.properties.
# Usage (from anywhere): bash scripts/build-resources.sh OUT FRAMEWORK_RES
set -euo pipefail

if [ $# -ne 2 ]; then echo "usage: $0 OUT FRAMEWORK_RES" >&2; exit 2; fi
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
mkdir -p "$1"
OUT="$(cd "$1" && pwd)"
FRAMEWORK_RES="$2"
MAIN="$ROOT/src/main"
[ -f "$FRAMEWORK_RES" ] || { echo "framework resources not found: $FRAMEWORK_RES" >&2; exit 1; }
for tool in aapt sqlite3 jar; do command -v "$tool" >/dev/null || { echo "missing tool: $tool" >&2; exit 1; }; done

rm -rf "$OUT/assets" "$OUT/gen" "$OUT/config" "$OUT/tmp" "$OUT/resources.ap_"
mkdir -p "$OUT/assets" "$OUT/gen" "$OUT/tmp" "$OUT/config/com/android/tools"
cp -R "$MAIN/assets/." "$OUT/assets/"

# Databases: src/main/sql/<file>.sql -> OUT/assets/<file>; the full CABYS catalogue goes into its zip.
for sql in "$MAIN"/sql/*.sql; do
  db="$(basename "$sql" .sql)"
  dest="$OUT/assets/$db"
  [ "$db" = "cabysfull4.4.db" ] && dest="$OUT/tmp/$db"
  rm -f "$dest"
  sqlite3 -bail "$dest" < "$sql"
done
[ -f "$OUT/tmp/cabysfull4.4.db" ] || { echo "cabysfull4.4.db was not built" >&2; exit 1; }
jar cfM "$OUT/assets/cabysfull4.4v1.zip" -C "$OUT/tmp" cabysfull4.4.db
rm -rf "$OUT/tmp"

aapt package -f -m --auto-add-overlay -J "$OUT/gen" -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" \
  -A "$OUT/assets" -I "$FRAMEWORK_RES" -F "$OUT/resources.ap_" --custom-package net.pridero.full
[ -f "$OUT/gen/net/pridero/full/R.java" ] || { echo "aapt did not write R.java" >&2; exit 1; }

cat > "$OUT/config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_resources=$MAIN/res
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=net.pridero.full
PROPS
echo "Android resources built in $OUT"
