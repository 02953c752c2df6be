#!/usr/bin/env bash
# The Android part of the build, run by Maven before the compile (pom.xml, prepare-android):
# unpacks each AAR that Maven copied into <target>/aars, puts its classes (classes.jar and
# libs/*.jar) into <target>/aar-classes, which the pom puts on the class paths, and runs
# Debian's aapt on the app's and the libraries' res/: R.java for the app's package and for each
# library package, and the resource apk that Robolectric loads (named in test_config.properties).
set -euo pipefail
target=$(readlink -f "$1")
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/r" "$target/aar-classes" "$target/test-classes/com/android/tools" "$target/assets"
res=(-S src/main/res)
packages=()
for file in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$file" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$file" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/aar-classes" >/dev/null 2>&1
            # Kotlin finds top-level functions (asLiveData, lifecycleScope, ...) in a class folder
            # through the modules' META-INF/*.kotlin_module.
            [ -f "$jar" ] && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$target/aar-classes" >/dev/null 2>&1 || true
        done
        # Forms that this older aapt does not read: a bare <id> tag, a format given again to a
        # framework attribute, and a layout naming an id before the view that declares it.
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name="/<item type="id" name="/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$dir" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -A "$target/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/r" -F "$target/resources.ap_"
# This aapt writes every package's R.java to the same file, so the app's one is copied for each
# library package that has resources (the ids are the same).
for package in com.dailyburn.fasting.tracker "${packages[@]}"; do
    mkdir -p "$gen/${package//.//}"
    sed "s/^package .*;/package $package;/" "$target/r/R.java" > "$gen/${package//.//}/R.java"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
PROPS
