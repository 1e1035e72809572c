#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR libraries Maven downloaded, puts their classes on the
# class path (target/classes), builds R and the resource package with Debian's aapt, gives each library
# package an R of its own, and writes Robolectric's test config.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/aapt
ids=$target/generated-res/ids
mkdir -p "$aars" "$gen" "$ids/values" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
IFS=: read -r -a paths < "$target/aars.txt" || true
for aar in "${paths[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true; done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads none of these aapt2 forms: rewrite them in the unpacked copy.
            find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
        fi
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# Every id named anywhere gets a declaration, so that @id references and public.xml resolve.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$root/src/main/res" "$aars"/*/res 2>/dev/null | sed -E 's#@\+?id/##' || true
      grep -rhoE '<public type="id" name="[A-Za-z0-9_.]+"' "$root/src/main/res" 2>/dev/null | sed -E 's#.*name="([^"]*)"#\1#' || true
    } | sort -u | sed -E 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$ids/values/ids.xml"
res_args+=(-S "$ids")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --max-res-version 29 \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" -J "$gen" -F "$target/app.ap_"

app_r=$gen/com/fentaria/cookingtimer/R.java
sed -i -E 's/public static final class/public static class/' "$app_r"
types=$(sed -n -E 's/.*public static class ([a-z_]+) \{.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = com.fentaria.cookingtimer ] && continue
    out=$gen/${pkg//.//}
    mkdir -p "$out"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $types; do echo "    public static final class $t extends com.fentaria.cookingtimer.R.$t {}"; done
        echo "}"
    } > "$out/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.fentaria.cookingtimer
PROPS
