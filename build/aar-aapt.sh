#!/usr/bin/env bash
# Unpack every AAR that Maven resolved, put its classes on the class path
# (by extracting classes.jar into target/classes or target/test-classes) and
# run aapt (Android 10, Debian package) once over app res + all AAR res.
set -euo pipefail
BASEDIR=$1
TARGET=$2
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/aapt
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
mkdir -p "$AARS" "$GEN" "$CLASSES" "$TEST_CLASSES"

stamp=$TARGET/aar-aapt.stamp
# cheap up-to-date check: rerun only if inputs changed
if [ -f "$stamp" ] && [ -z "$(find "$BASEDIR/src/main/res" "$BASEDIR/src/main/AndroidManifest.xml" "$TARGET/aars-all.txt" "$0" -newer "$stamp" 2>/dev/null | head -1)" ] \
   && [ -d "$CLASSES/androidx" ]; then
  echo "[aar-aapt] up to date"; exit 0
fi

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(read_list "$TARGET/aars-main.txt")
mapfile -t ALL  < <(read_list "$TARGET/aars-all.txt")

is_main() { local f; for f in "${MAIN[@]}"; do [ "$f" = "$1" ] && return 0; done; return 1; }

RES_ARGS=()
PKGS=()
for aar in "${ALL[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -d "$dir/res" ] && python3 "$(dirname "$0")/fixres.py" "$dir/res"
  fi
  if is_main "$aar"; then dest=$CLASSES; else dest=$TEST_CLASSES; fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$dest" && jar xf "$j")
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  has_res=no
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res"); has_res=yes
  fi
  # generate an R class for the package if the library has resources or references any (R.txt)
  if [ "$has_res" = yes ] || [ -s "$dir/R.txt" ]; then PKGS+=("$pkg"); fi
done
rm -rf "$CLASSES/META-INF/"*.SF "$CLASSES/META-INF/"*.RSA "$CLASSES/META-INF/"*.DSA 2>/dev/null || true

# dedupe package list, drop the app's own package
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | awk '!seen[$0]++' | paste -sd: -)


rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  $( [ -d "$BASEDIR/src/main/assets" ] && echo -A "$BASEDIR/src/main/assets" ) \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"
set +x

touch "$stamp"
echo "[aar-aapt] $(printf '%s\n' "${ALL[@]}" | wc -l) AARs, R for: $APP_PKG:$EXTRA"
