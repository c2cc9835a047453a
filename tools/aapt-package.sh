#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): puts every AAR's classes on the class path
# (target/classes), compiles the app's res/ (and assets/) with every AAR's res/ in one aapt 1 run (R for all packages), and
# writes test_config.properties so that Robolectric loads the manifest and the resources apk.
# Usage: aapt-package.sh <target dir> <own extra R packages, colon-separated>
set -euo pipefail
target="$1"; own_pkgs="${2:-}"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar-files"; work="$target/aapt"; gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
apk="$work/resources.ap_"
mkdir -p "$work/res" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=io.moj.mobile.android.motion
PROPS

if [ -f "$apk" ] && [ -f "$work/stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$aars" "$0" -newer "$work/stamp" -print -quit)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf "$work/res" "$work/unpacked" "$gen"; mkdir -p "$work/res" "$work/unpacked" "$gen"

pkgs=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$work/unpacked/$name"
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$work/res/$name"
  fi
done
rm -f "$target/classes/module-info.class"

# Rewrite what aapt 1 (framework API 29) cannot read in the libraries' resources.
python3 - "$work/res" "${AAPT_NO_FIX:-0}" <<'PY'
import os, re, shutil, sys
root, nofix = sys.argv[1], sys.argv[2] == "1"
for lib in os.listdir(root):
    libdir = os.path.join(root, lib)
    macros = {}
    for d in os.listdir(libdir):
        m = re.search(r"-v(\d+)", d)
        if not nofix and m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(libdir, d)); continue
    for d in sorted(os.listdir(libdir)):
        for f in os.listdir(os.path.join(libdir, d)):
            p = os.path.join(libdir, d, f)
            if not f.endswith(".xml"): continue
            t = open(p, encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(libdir):
        for f in os.listdir(os.path.join(libdir, d)):
            p = os.path.join(libdir, d, f)
            if not f.endswith(".xml"): continue
            t = open(p, encoding="utf-8").read(); o = t
            if macros:
                t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", t)
            t = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
            t = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            if not d.startswith("values"):
                t = t.replace('"@id/', '"@+id/')
            if not nofix:
                t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if t != o: open(p, "w", encoding="utf-8").write(t)
PY

extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^io.moj.mobile.android.motion$' | paste -sd: -)"
[ -n "$own_pkgs" ] && extra="$extra:$own_pkgs"
args=(package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" -S "$base/src/main/res" -A "$base/src/main/assets")
for d in $(ls "$work/res" | sort); do args+=(-S "$work/res/$d"); done
args+=(--extra-packages "$extra" -J "$gen" -F "$apk")
aapt "${args[@]}"
# R classes that the first commit already holds as sources stay theirs.
for r in $(cd "$base/src/main/java" && find . -name R.java); do rm -f "$gen/$r"; done
touch "$work/stamp"
echo "aapt: $(find "$gen" -name R.java | wc -l) R classes"
