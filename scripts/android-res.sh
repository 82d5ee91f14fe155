#!/usr/bin/env bash
# Run by Maven (generate-sources). Puts each AAR's classes.jar (and libs/*.jar) onto the class path by
# extracting it into target/classes (test-scope AARs into target/test-classes), then runs Debian's aapt
# once: R.java for com.by.yuquan.app and the library packages, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-x" "$T/aar-classes" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
exec 9>"$T/.android-res.lock"; flock 9

# 1. AARs: unpack once each
for scope in compile test provided runtime; do
  [ -d "$T/aar/$scope" ] || continue
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "../../../$aar")
      out="$T/aar-classes"; [ "$scope" = test ] && out="$T/test-classes"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] || continue
        (cd "$out" && jar xf "$OLDPWD/$j")
      done
      rm -rf "$out/META-INF"
      echo "$scope" > "$dir/scope"
      touch "$dir/.done"
    fi
  done
done

cp -ru "$T/aar-classes/." "$T/classes/"

# 2. aapt: skip when nothing changed
stamp="$T/resources.ap_"
if [ -f "$stamp" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets "$T/aar-x" -newer "$stamp" 2>/dev/null | head -n 1)" ]; then
  exit 0
fi
args=(-S src/main/res)
pkgs="com.bycc.player:com.jd.jdsdk"
for dir in "$T"/aar-x/*/; do
  [ "$(cat "$dir/scope")" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/aapt-tmp"; mkdir -p "$T/aapt-tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/aapt-tmp" --extra-packages "$pkgs" -F "$T/resources.ap_.tmp"
rm -rf "$T/generated-sources/aapt"; mv "$T/aapt-tmp" "$T/generated-sources/aapt"
mv "$T/resources.ap_.tmp" "$stamp"
