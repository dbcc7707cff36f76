#!/bin/bash
# The resource step, run by Maven (pom.xml) in generate-sources with the AARs it resolved:
#   aapt.sh MAIN_AARS TEST_AARS   (each ':'-separated)
# Puts each AAR's classes on the class path (target/classes, or target/test-classes for test
# AARs) and builds the app's and the libraries' res and the assets with Debian's aapt into
# target/resources.ap_, with the libraries' R classes. The app's own R is src/main/java's R.java,
# whose ids res/values/public.xml pins.
set -euo pipefail
cd "$(dirname "$0")"
target=target
stamp=$target/aapt.stamp
state=$( { echo "$1 $2"; find src/main/res src/main/assets src/main/AndroidManifest.xml aapt.sh -type f -printf '%p %T@ %s\n' | sort; } | md5sum)
if [ -f $stamp ] && [ -f $target/resources.ap_ ] && [ "$(cat $stamp)" = "$state" ]; then
    exit 0
fi

rm -rf $target/aar $target/generated-sources/aapt
mkdir -p $target/aar $target/classes $target/test-classes $target/generated-sources/aapt

unpack() { # AAR, folder for its classes
    local dir=$target/aar/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
}

res=()
packages=()
IFS=: read -r -a main_aars <<< "$1"
IFS=: read -r -a test_aars <<< "$2"
for aar in "${main_aars[@]}"; do
    unpack "$aar" $target/classes
    dir=$target/aar/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then
        # What aapt 1 rejects in these libraries' res.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
            -e 's|<attr format="[^"]*" \(name="android:\)|<attr \1|g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "${test_aars[@]}"; do
    unpack "$aar" $target/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.obdafen.mc --extra-packages "$extra" \
    -J $target/generated-sources/aapt -F $target/resources.ap_
# The app's R is the one in src/main/java.
rm -f $target/generated-sources/aapt/com/obdafen/mc/R.java
echo "$state" > $stamp
