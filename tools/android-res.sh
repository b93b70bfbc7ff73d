#!/usr/bin/env bash
# Android resource step of the plain-Maven build; exec-maven-plugin runs it at generate-sources,
# after dependency:copy-dependencies has put every AAR into target/aar.
#  1. installs Debian's aapt, framework-res.apk and unzip when missing;
#  2. unpacks each AAR: classes.jar into target/classes, res/ as an aapt -S overlay;
#  3. aapt: R.java for the app and for every library package, plus the binary resources apk;
#  4. points Robolectric at that apk (com/android/tools/test_config.properties).
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$ROOT/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  PKGS="aapt android-framework-res unzip"
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get install -y -qq $PKGS >/dev/null 2>&1 ||
    { $SUDO apt-get update -qq && $SUDO apt-get install -y -qq $PKGS >/dev/null; }
fi
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S "$ROOT/src/main/res"); PACKAGES=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d "$T/classes"
  [ ! -d "$d/res" ] || RES+=(-S "$d/res")
  PACKAGES+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" -A "$ROOT/src/main/assets" "${RES[@]}" \
  --extra-packages "$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
echo "android_resource_apk=$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
