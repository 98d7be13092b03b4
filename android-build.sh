#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for: unpacks the AARs that
# maven-dependency-plugin copied, puts their classes beside the app's, makes R and the
# resource package with Debian's aapt, and builds the native library that MyApplication loads.
# Usage (run by Maven in generate-sources): android-build.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes/com/android/tools" "$gen" "$target/native"

res=() packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
    [ -d "$dir/res" ] || continue
    # aapt1 rejects three things in library resources: <id> in values, format= on
    # re-declared android: attributes, and @id/ references to ids declared later in a layout.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's#</id>#</item>#g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# Library code reads its own R class, hence one R per library package.
aapt package -f -m --auto-add-overlay -I "$framework" -M "$root/src/main/AndroidManifest.xml" \
    -A "$root/src/main/assets" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -S "$root/src/main/res" "${res[@]}"
# Robolectric finds the binary resources (and the manifest and assets in them) through this file.
echo "android_resource_apk=$target/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"

gcc -shared -fPIC -o "$target/native/libnative-lib.so" "$root/src/main/cpp/native-lib.c"
