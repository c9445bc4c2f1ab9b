#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/deps, puts their classes into
# target/classes, links the app's resources with theirs through Debian's aapt, and tells
# Robolectric where the linked resources are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aars" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"
# ThemeColors applies a stored colour through a style named T_<rrggbb>; it stores only channels that
# are multiples of 15, so one style for each such colour is made here.
mkdir -p "$target/res-generated/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for r in $(seq 0 15 255); do for g in $(seq 0 15 255); do for b in $(seq 0 15 255); do
        hex=$(printf '%02x%02x%02x' "$r" "$g" "$b")
        echo "<style name=\"T_$hex\" parent=\"AppTheme\"><item name=\"colorPrimary\">#$hex</item><item name=\"colorPrimaryDark\">#$hex</item></style>"
    done; done; done
    echo '</resources>'
} > "$target/res-generated/values/theme_colors.xml"
res_args=(-S "$target/res-generated")
packages=()
for aar in "$target"/deps/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_custom_package=com.lanrera.tafhimul_quran
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
PROPS
# The compile leaves out every androidx/cardview/R.java, to keep out the first commit's copy (ids of
# another tool); aapt's own copy, which CardView reads, is compiled here instead.
javac -nowarn -d "$target/classes" "$target/generated-sources/r/androidx/cardview/R.java"
