set -e
T=target
rm -rf $T/aar-x && mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes $T/aar-x
S=() ; P=()
for f in $T/aars/*.aar; do
  n=$(basename $f .aar); d=$T/aar-x/$n; mkdir -p $d; (cd $d && unzip -q -o ../../../$f)
  case $n in monitor-*) mkdir -p $T/test-classes; (cd $T/test-classes && unzip -q -o ../aar-x/$n/classes.jar -x 'META-INF/*');; *) (cd $T/classes && unzip -q -o ../aar-x/$n/classes.jar -x 'META-INF/*');; esac
  [ -d $d/res ] && S+=(-S $d/res)
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}") -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selvovio.musicplayer
P
