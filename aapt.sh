#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aars, puts their
# classes on the classpath, and compiles the app's and the libraries' resources in one run of
# Debian's aapt into the R classes and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD out=$PWD/target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res) packages=com.go.bacord.myapplication
for aar in "$out"/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out/classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then
        # aapt1 takes no aapt2 shorthand <id name="..."/> in values
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$packages" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.go.bacord.myapplication
PROPERTIES
