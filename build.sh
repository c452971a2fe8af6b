#!/bin/sh -e
# Builds the app and runs its test.
mkdir -p build && cd build
d(){ echo "<dependency><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version><type>${4:-jar}</type></dependency>"; }
cat >pom.xml <<P
<project><modelVersion>4.0.0</modelVersion><groupId>b</groupId><artifactId>b</artifactId><version>1</version><dependencies>
$(d androidx.appcompat appcompat 1.4.2 aar; d androidx.coordinatorlayout coordinatorlayout 1.2.0 aar; d org.apache.cordova framework 10.1.1 aar
d org.robolectric robolectric 4.18.1; d org.robolectric android-all 14-robolectric-10818077; d junit junit 4.13.2; d org.mockito mockito-core 4.11.0)</dependencies></project>
P
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
npm pack @capacitor/android@3.9.0 | xargs tar xzf
C=package/capacitor/src/main M=../src/main E=com.getcapacitor.android
for f in lib/*.aar; do
  x=${f%.aar}; unzip -qo $f -d $x
  [ -s $x/R.txt ] && E=$E:$(grep -o 'package="[^"]*' $x/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id name/<item type="id" name/' lib/*/res/values/values.xml
mkdir -p gen out/com/android/tools
J=$(echo lib/*.jar lib/*/classes.jar | tr ' ' :)
aapt package -f -m -J gen -M $M/AndroidManifest.xml -I lib/android-all-*.jar -S $M/res -S $C/res $(printf " -S %s" lib/*/res) --auto-add-overlay --extra-packages $E -A $M/assets -A $C/assets -F app.apk
rm gen/com/galmetix/app/R.java
javac -d out -cp $J $(find ../src $C/java gen -name '*.java')
echo "android_merged_manifest=$M/AndroidManifest.xml
android_resource_apk=app.apk" >out/com/android/tools/test_config.properties
java -cp out:$J org.junit.runner.JUnitCore com.galmetix.app.MainActivityTest
