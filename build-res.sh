#!/bin/bash
# Run by Maven before compiling. Unpacks the aars that dependency:copy-dependencies put in
# target/aars (the support library) and target/test-aars (Robolectric's), puts their classes on the
# class paths, and makes R (package com.dalmevan.photodesign) and target/resources.apk with aapt.
set -e
cd "$(dirname "$0")"
t=$PWD/target
unpack() { # aar folder, classes folder
    mkdir -p "$2"
    for aar in "$1"/*/*.aar; do
        d=${aar%.aar}
        mkdir -p "$d" && (cd "$d" && jar xf "$aar")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
        done
    done
}
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"
res=() packages=()
for d in "$t"/aars/*/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$t/generated-sources/r" --custom-package com.dalmevan.photodesign \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.apk"
