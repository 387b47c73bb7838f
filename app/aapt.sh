#!/bin/sh
# Builds R.java (for the manifest's package, each extra R package of the app and each AAR's
# package) and the resource APK that Robolectric reads, with Debian's aapt.
# Arguments: <src/main> <unpacked AARs dir> <framework-res.apk> <R source dir> <resources.ap_>
set -e
main=$1; aars=$2; framework=$3; out=$4; apk=$5
extra="com.yj.zbsdk:com.zaltavia.module_findyr:com.zaltavia.module_task:com.zaltavia.module_e_commerce"
res=""
for d in "$aars"/*/; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
    [ -d "$d/res" ] && res="$res -S $d/res"
done
rm -rf "$out" && mkdir -p "$out"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$main/AndroidManifest.xml" -I "$framework" \
    -S "$main/res" $res --extra-packages "$extra" -J "$out" -F "$apk"
