#!/usr/bin/env bash
# Puts the AAR dependencies' classes on the class path and links the resources with Debian's aapt2:
# target/app.apk (for Robolectric) and one R class in each package that the code takes R from.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
compiled=$target/res-compiled
mkdir -p "$unpacked" "$compiled" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# The app's R is also generated in the packages that import it, and in each AAR's package.
packages=com.fennenex.stories:app.login:app.login.core:app.account.login
links=()

unpack() { # aar, classes folder
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$compiled/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$compiled/$name.zip"
    links+=(-R "$compiled/$name.zip")
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
}

for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
[ -f "$target/tools/androidx-test-monitor.aar" ] && unpack "$target/tools/androidx-test-monitor.aar" "$target/test-classes"

rm -f "$compiled/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$compiled/app.zip"
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt2 link -o "$target/app.apk" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$target/generated-sources/r" \
  --auto-add-overlay --extra-packages "$packages" \
  --stable-ids "$base/build/stable-ids.txt" \
  "${links[@]}" -R "$compiled/app.zip"
