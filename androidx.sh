#!/bin/bash
# Fetches AndroidX, which Maven can't resolve; runs aapt.
set -e
a=target/androidx
if [ ! -e $a/done ]; then
  while read g v names; do for n in $(eval echo $names); do
    t=${n#*:}; [ $t = $n ] && t=aar
    mvn -q dependency:copy -Dartifact=androidx.$g:${n%:*}:$v:$t -DoutputDirectory=$a
  done; done <<END
activity 1.10.0 activity{,-compose}
arch.core 2.2.0 core-common:jar core-runtime
collection 1.4.4 collection-jvm:jar
compose.animation 1.7.6 animation{,-core}-android
compose.foundation 1.7.6 foundation{,-layout}-android
compose.material 1.7.6 material-ripple-android
compose.material3 1.3.1 material3-android
compose.runtime 1.7.6 runtime{,-saveable}-android
compose.ui 1.7.6 ui{,-geometry,-graphics,-text,-unit,-util}-android
core 1.13.1 core
customview 1.0.0 customview-poolingcontainer
emoji2 1.3.0 emoji2
lifecycle 2.8.3 lifecycle-common-jvm:jar lifecycle-{runtime,runtime-compose,viewmodel}-android lifecycle-viewmodel-savedstate
savedstate 1.2.1 savedstate
test 1.8.0 monitor
END
  for f in $a/*.jar; do unzip -qo $f -d target/classes; done
  for f in $a/*.aar; do
    unzip -qo $f -d $a/x; unzip -qo $a/x/classes.jar -d target/classes
    mkdir -p $a/r/$((++i))
    awk -v p=$(grep -oP 'package="\K[^"]*' $a/x/AndroidManifest.xml) -v n=$((i + 2 << 24)) '
      BEGIN { print "package " p "; public class R { public static class id {" }
      $2 == "id" { print "public static int " $3 " = " n++ ";" } END { print "} }" }' $a/x/R.txt > $a/r/$i/R.java
  done
  javac -d target/classes $a/r/*/R.java
  touch $a/done
fi
aapt p -f -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk
