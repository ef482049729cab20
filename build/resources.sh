#!/usr/bin/env bash
# Makes the R classes and the resource apk with Debian's aapt: the app's res/ and manifest, with the
# resources of every AAR the app depends on (each library gets its own R, with the same ids), and puts
# the test AARs' classes on the test class path. Arguments: the build folder, framework-res.apk.
set -eo pipefail
B=$1; FW=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
AARS="$B/libraries/aars"
STAMP="$B/resources.stamp"
mkdir -p "$B/src/com/caldeto/tc2"
# every build starts from the libraries' R classes alone (hard links), so no class of a file now excluded stays
fresh() { rm -rf "$B/classes"; cp -al "$B/r-classes" "$B/classes"; }
if [ -f "$STAMP" ] && [ -z "$(find "$ROOT/src/main/res" "$ROOT/src/main/assets" "$ROOT/src/main/AndroidManifest.xml" "$ROOT"/build/*.sh \
     "$ROOT"/build/*.py "$AARS" -newer "$STAMP" | head -1)" ]; then
  cp "$B/R.java" "$B/src/com/caldeto/tc2/R.java"
  fresh
  exit 0
fi
rm -rf "$B/r" "$B/res" "$B/r-classes"; mkdir -p "$B/res" "$B/r" "$B/r-classes" "$B/test-classes"
bash "$ROOT/build/unpack-aars.sh" "$B/test-aar-files" "$B/test-aars" "$B/test-classes"
args=(); pkgs=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$B/res/$n"
    args+=(-S "$B/res/$n")
  fi
done
python3 "$ROOT/build/mend-res.py" "$B/res"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.caldeto.tc2 | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" -A "$ROOT/src/main/assets" "${args[@]}" \
  -I "$FW" -J "$B/r" --extra-packages "$extra" -F "$B/resources.ap_" 2>&1 | { grep -v 'nothing matches overlay' || true; }
python3 "$ROOT/build/mend-r.py" "$B/r" "$B/res/lstar-styleables.txt"
# the app's R is compiled with the sources; the libraries' R classes here
mv "$B/r/com/caldeto/tc2/R.java" "$B/R.java"
cp "$B/R.java" "$B/src/com/caldeto/tc2/R.java"
find "$B/r" -name R.java > "$B/r/list.txt"
javac -nowarn -d "$B/r-classes" @"$B/r/list.txt"
fresh
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.caldeto.tc2
PROPS
touch "$STAMP"
