# Builds the app and starts it under Robolectric in its test.
set -e
npm i --no-save @capacitor/android@6.2.2
C=node_modules/@capacitor/android/capacitor/src/main
D=target/dependency
mvn -q dependency:copy-dependencies
S=;P=
for a in $D/*.aar;do
d=${a%.aar}
unzip -qo $a -d $d
unzip -qo $d/classes.jar -d target/classes
[ -d $d/res ]&&S="$S -S $d/res"
P=$P:$(grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml)
done
mkdir -p target/gen
sed -i 's/<id /<item type="id" /' $D/*/res/values/values.xml
aapt package -f -m -J target/gen -M src/main/AndroidManifest.xml -I $D/android-all-*.jar -S $C/res$S -A src/main/assets -A $C/assets --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages ${P#:} -F target/app.apk
javac -d target/classes -cp "target/classes:$D/*" $(find $C/java target/gen -name '*.java')
mvn -q test
