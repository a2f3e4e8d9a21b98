#!/usr/bin/env bash
# Runs in generate-sources: merges the AARs' classes into the class folders, makes R and the
# resource package with aapt.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target="$top/target"
framework=/usr/share/android-framework-res/framework-res.apk

# AARs: classes.jar and libs/*.jar into the class folder of their scope; res and package kept
# for aapt. Each META-INF/*.kotlin_module is renamed per AAR, META-INF/services concatenated.
merge() {
  local scope=$1 out=$2
  local stamp="$target/aar/$scope.merged"
  [ -f "$stamp" ] && return 0
  mkdir -p "$out"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local x="$target/aar/x/$name"
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] || continue
      local j="$x/jar"; rm -rf "$j"; mkdir -p "$j"
      unzip -q -o "$jar" -d "$j"
      if [ -d "$j/META-INF" ]; then
        for m in "$j"/META-INF/*.kotlin_module; do
          [ -e "$m" ] && mv "$m" "$j/META-INF/${name}-$(basename "$m")"
        done
        if [ -d "$j/META-INF/services" ]; then
          mkdir -p "$out/META-INF/services"
          for s in "$j"/META-INF/services/*; do cat "$s" >> "$out/META-INF/services/$(basename "$s")"; echo >> "$out/META-INF/services/$(basename "$s")"; done
          rm -rf "$j/META-INF/services"
        fi
      fi
      cp -r "$j"/. "$out"/
      rm -rf "$j"
    done
  done
  touch "$stamp"
}
merge main "$target/classes"
merge test "$target/test-classes"

# Resources: aapt v1 writes R for the app and for every library with resources.
resargs=(); pkgs=()
for x in "$target"/aar/x/*; do
  [ -f "$x/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt v1 reads neither aapt2's <id name=".."/> nor attributes newer than its framework.
    find "$x/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' -e 's#android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
    resargs+=(-S "$x/res"); pkgs+=("$pkg")
  fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$top/src/main/res" "${resargs[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric reads the manifest and the resource package from here.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.porus.browser
PROPS
