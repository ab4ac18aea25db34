#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and
# makes R and the resource APK with Debian's aapt. Argument: the build folder (target/).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes" "$out/unpacked" "$out/generated-sources/r" "$out/generated-sources/apklib"

res_args=(-S "$root/src/main/res")
packages=()

# an AAR: classes.jar and libs/*.jar into the given classes folder; res and package for aapt
unpack_aar() {
    local aar=$1 classes=$2 with_res=$3
    local dir="$out/unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # Debian's aapt rejects <id name=.../> in values files
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ "$with_res" = yes ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        local package
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages+=("$package")
        # the support libraries' res clash with androidx's; their R takes androidx's names
        case "$package" in android.support.*|android.arch.*) ;; *) res_args+=(-S "$dir/res") ;; esac
    fi
    return 0
}

for aar in "$out"/aars/main/*.aar; do unpack_aar "$aar" "$out/classes" yes; done
for aar in "$out"/aars/test/*.aar; do [ -e "$aar" ] && unpack_aar "$aar" "$out/test-classes" no; done

# PullToRefresh comes as an apklib: its sources are compiled with the app, with their own R
for apklib in "$out"/aars/main/*.apklib; do
    dir="$out/unpacked/$(basename "$apklib" .apklib)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$apklib" -d "$dir"
        cp -r "$dir/src/." "$out/generated-sources/apklib/"
        # PullToRefreshWebView uses FloatMath, which API 23 removed; nothing here uses it
        find "$out/generated-sources/apklib" -name 'PullToRefreshWebView*.java' -delete
    fi
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$out/generated-sources/r" \
    -F "$out/app.ap_"
