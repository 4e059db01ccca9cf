#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt), then has Debian's aapt
# make R for the app and every library package, plus the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r $T/merged-assets $T/test-config/com/android/tools

unpack() { # aar, classes dir
    local aar=$1 out=$2 d=$X/$(basename "$1" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        # aapt v1 rejects a format on android: attrs inside declare-styleable and <id name> items
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
            -e 's/<id name="([^"]*)"[ ]*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$out" 2>/dev/null || true; }
    done
    true
}

res=() pkgs=()
for aar in $T/aars/*.aar; do
    unpack "$aar" $T/classes
    d=$X/$(basename "$aar" .aar)
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=("$d")
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/merged-assets/
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
for aar in $T/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
cp -r src/main/assets/. $T/merged-assets/

# Resource directories: the app first, then non-androidx libraries, then androidx.
args=(-S src/main/res)
for d in "${res[@]}"; do case "$d" in *androidx*|*appcompat*|*core-1*|*recyclerview*|*viewpager*|*fragment*|*lifecycle*|*activity*|*vectordrawable*|*drawerlayout*|*customview*|*cursoradapter*|*loader*|*savedstate*|*interpolator*|*coordinatorlayout*|*constraintlayout*|*swiperefreshlayout*|*exifinterface*|*multidex*|*transition*|*documentfile*|*localbroadcast*|*print*|*legacy*) ;; *) args+=(-S "$d/res");; esac; done
for d in "${res[@]}"; do case " ${args[*]} " in *" $d/res "*) ;; *) args+=(-S "$d/res");; esac; done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.pelsarix.newwallpager | paste -sd: -)
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK "${args[@]}" -A $T/merged-assets \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

top=$(pwd)
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/$T/merged-assets
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.pelsarix.newwallpager
PROPS
