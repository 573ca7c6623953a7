#!/usr/bin/env bash
# Run by the build (maven-antrun, generate-sources): puts the classes of the AARs that Maven resolved
# on the class paths, unpacks the ViewPagerIndicator apklib's source and res, makes R with aapt
# and tells Robolectric where the manifest and the resource apk are.
set -euo pipefail
target=$1
top=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aars" "$target/generated-sources/r"
res_args=(); pkgs=()
unpack() { # aar, name, classes dir
  local dir="$target/aars/$2"
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [[ -f $j ]]; then unzip -qo "$j" -d "$3" -x 'META-INF/*' || true; fi
    done
  fi
}
IFS=: read -ra main_aars < "$target/aars.txt" || true
for a in "${main_aars[@]}"; do
  # <group tail>.<file>: android.arch.core and android.arch.lifecycle both ship runtime-1.1.1.aar
  name=$(basename "$a"); name=$(basename "$(dirname "$(dirname "$(dirname "$a")")")").${name%.*}
  if [[ $a == *.apklib ]]; then
    if [[ ! -d $target/vpi ]]; then
      unzip -qo "$a" -d "$target/vpi"
      # Android 15's LinearLayout declares this method protected: the apklib's private one can't override it.
      sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
        "$target/vpi/src/com/viewpagerindicator/IcsLinearLayout.java"
    fi
    res_args+=(-S "$target/vpi/res"); pkgs+=(com.viewpagerindicator)
    continue
  fi
  unpack "$a" "$name" "$target/classes"
  dir="$target/aars/$name"
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
IFS=: read -ra test_aars < "$target/test-aars.txt" || true
for a in "${test_aars[@]}"; do
  [[ " ${main_aars[*]} " == *" $a "* ]] && continue
  name=$(basename "$a"); unpack "$a" "${name%.*}" "$target/test-classes"
done
pkgs+=(com.dorlalix.imagepicker com.dorlalix.module_base com.evlelin.common_base)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [[ -d $top/src/main/assets ]] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorlalix
PROPS
