#!/usr/bin/env bash
# Android part of the build, run by maven-antrun-plugin before compiling:
# - unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar (and
#   libs/*.jar) into target/classes, their res/ into target/aar-res with the two fixes aapt 1 needs
#   (<id name=".."/> as <item type="id" .../>, android:lStar dropped: framework-res.apk is API 29);
# - links the app's and the libraries' resources with aapt into target/resources.ap_, generating
#   com.pd.tongxuetimer.R and the R class of every library package (not the three in src/main/java),
#   and adds the app's assets to it;
# - writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=target
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-res $T/generated-sources/r $T/classes/com/android/tools
res_args=(-S src/main/res)
pkgs=(com.pelverix.body com.zenvivel.dtcommon com.zenvivel.procommon)
for aar in $T/aars/*.aar; do
  d=$T/aar-res/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res_args+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case "$pkg" in androidx.cardview|androidx.recyclerview|androidx.lifecycle.runtime) ;;
    *) [ -s "$d/R.txt" ] && pkgs+=("$pkg") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
# aapt 1 refuses non-ASCII asset names, which the app's sounds have: add the assets stored
# (uncompressed, so they open as file descriptors) with the JDK's jar tool instead
jar -u -0 -M -f $T/resources.ap_ -C src/main assets
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=com.pd.tongxuetimer
PROPS
