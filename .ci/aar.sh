# Build step (run by Maven in generate-sources): unpack the AARs copied by maven-dependency-plugin,
# merge their classes, and make R for the app and every library in one aapt call.
set -e
cd target; rm -rf aar gen; mkdir -p aar gen classes test-classes/com/android/tools
S=; P=
for a in dependency/*.aar; do
  d=aar/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# aapt v1 rejects forward @id/ references: declare every referenced id up front
mkdir -p ids/values; { echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_.]+' aar/*/res ../src/main/res | sort -u |
  sed 's|@id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > ids/values/ids.xml
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -S ids \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.torvalin.bfftest\n' \
  $PWD/resources.ap_ $(dirname $PWD)/src/main/AndroidManifest.xml > test-classes/com/android/tools/test_config.properties
