#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (called by the pom in generate-sources):
# lays out the sources less the pom's exclusion list, puts each AAR's classes on the class path,
# and makes R for the app and every library, with the resources apk that Robolectric reads,
# through Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/generated-sources/main $T/generated-sources/r
mkdir -p src/main/res $T/generated-sources/r $T/classes $T/test-classes $T/aar
cp -r src/main/java $T/generated-sources/main
for f in ${1:-}; do case $f in "("*) ;; *) rm -rf "$T/generated-sources/main/$f";; esac; done

main_aars=$(tr ':' ' ' < $T/aars-main.txt)
test_aars=$(tr ':' ' ' < $T/aars-test.txt)
res_args=() packages=()
unpack() { # aar, class folder
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 reads none of aapt2's own forms: rewrite them in the unpacked copy.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
  if [ "$2" = $T/classes ] && [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for a in $main_aars; do unpack "$a" $T/classes; done
for a in $test_aars; do case " $main_aars " in *" $a "*) ;; *) unpack "$a" $T/test-classes;; esac; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${res_args[@]}" -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_
