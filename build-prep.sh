#!/usr/bin/env bash
# Build preparation (Maven's generate-sources phase, see pom.xml):
# 1. links every source of src/main/java that out-of-build.txt does not name, and stubs/ (but stubs/test),
#    into target/buildsrc, the one source root that kotlinc and javac compile;
# 2. unpacks the AARs (classes onto the classpath, res/ to aapt) and makes R and the resource apk
#    with Debian's aapt; Robolectric finds them through test_config.properties.
# Arguments: target dir, framework-res.apk, main AARs, test AARs, java.home, android-all jar.
set -e
T=$1 FW=$2 J=$5 ALL=$6
for t in aapt unzip; do command -v $t >/dev/null || { echo "ERROR: '$t' not found; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
test -f $FW || { echo "ERROR: $FW missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. Sources. Patterns in out-of-build.txt are Ant-style, relative to src/main/java ('#' lines are reasons).
rm -rf $T/buildsrc; mkdir -p $T/buildsrc
# A line starting with '!' takes a file back in that an earlier pattern left out.
re() { sed -e 's/[.+()$^]/\\&/g' -e 's#\*\*/#\x01#g' -e 's#\*\*#\x02#g' -e 's#\*#[^/]*#g' -e 's#\x01#(.*/)?#g' -e 's#\x02#.*#g' -e 's#.*#^&$#'; }
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' out-of-build.txt > $T/out-of-build.lines
grep -v '^!' $T/out-of-build.lines | re > $T/out-of-build.re
{ sed -n 's/^!//p' $T/out-of-build.lines | re; echo '^$'; } > $T/back-in.re
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') > $T/all-sources.txt
{ grep -vEf $T/out-of-build.re $T/all-sources.txt; grep -Ef $T/out-of-build.re $T/all-sources.txt | grep -Ef $T/back-in.re; } > $T/in-build.txt || true
while read -r f; do mkdir -p "$T/buildsrc/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/buildsrc/$f"; done < $T/in-build.txt
if [ -d stubs ]; then
  # stubs/test (Robolectric shadows, test scope) is a test source root of its own (pom.xml)
  (cd stubs && find . -path ./test -prune -o -type f \( -name '*.kt' -o -name '*.java' \) -print | sed 's#^\./##') | while read -r f; do
    mkdir -p "$T/buildsrc/stubs/$(dirname "$f")"; ln -s "$PWD/stubs/$f" "$T/buildsrc/stubs/$f"; done
fi
echo "in the build: $(wc -l < $T/in-build.txt) files of src/main/java"

# 2. AARs and resources (a tested recipe: shared/reference/BUILD-NOTES.md)
x() { unzip -qo "$@" || [ $? = 1 ]; }  # unzip exits 1 on mere warnings (e.g. an empty classes.jar)
rm -rf $T/classes  # so that no class of an earlier build lingers on the compile classpath
S= P=; mkdir -p $T/aar $T/fwext/res/values $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
for a in $(echo $3 | tr : ' '); do
  d=$T/aar/$(basename $a .aar); x $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || x $j -d $T/classes; done
  # every library's R (one without res/ of its own, e.g. Conductor, still reads its dependencies' ids through it)
  P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  [ -d $d/res ] || continue
  rm -rf $d/res/*-v[3-9][0-9]  # API 30+ qualified resources need more than the API 29 framework-res
  # aapt2-only syntax that aapt1 rejects: <macro> (inlined), <id> tags, format= on android: attrs,
  # fractions in <dimen>, forward "@id/" references
  grep -rho '<macro name=[^<]*</macro>' $d/res | sed 's#<macro name="\(.*\)">\(.*\)</macro>#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#' > $d/macros.sed || true
  grep -rlE '<macro|@macro/|<id |name="android:.*format=|format=.*name="android:|"@id/|%</dimen>' $d/res | xargs -r sed -i \
    -f $d/macros.sed -e '/<macro /d' -e 's/<id name=/<item type="id" name=/g' -e '/name="android:/s/ format="[^"]*"//' \
    -e 's#"@id/#"@+id/#g' -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#'
  S="$S -S $d/res"
done
for a in $(echo $4 | tr : ' '); do
  d=$T/aar/$(basename $a .aar); x $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || x $j -d $T/test-classes; done
done
# framework-res.apk is API 29, so API 30+ android: attrs (e.g. lStar, used by androidx.core >= 1.7) are unknown to
# aapt: declare them with their real ids (from android-all's android.R$attr) in a tiny extra 'android' package
echo '<manifest package="android"/>' > $T/fwext/AndroidManifest.xml
aapt dump resources $FW | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([^:]*\):.*#\1#p' | LC_ALL=C sort -u > $T/fwext/have
{ echo '<resources>'; $J/bin/javap -constants -cp $ALL 'android.R$attr' | awk '/ = /{sub(";", "", $7); print $5, $7}' \
  | LC_ALL=C sort | LC_ALL=C join -v1 - $T/fwext/have | awk '{printf "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $1, $2}'
  echo '</resources>'; } > $T/fwext/res/values/attrs.xml
aapt package -f -x -M $T/fwext/AndroidManifest.xml -S $T/fwext/res -F $T/fwext.apk
# the app's R also stands in its other packages, with the same ids
P="$P com.rensazo.recolor.app com.rensazo.recolor.data unnamed"
# the assets the app ships (src/main/assets) go into the resource apk, where Robolectric's AssetManager reads them
A=; [ ! -d src/main/assets ] || A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -I $T/fwext.apk -S src/main/res $A $S \
  --extra-packages $(echo $P | tr ' ' '\n' | sort -u | paste -sd:) -J $T/generated-sources/r -F $T/resources.ap_ 2> >(grep -v '^ResourceType W' >&2)
$J/bin/javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $T/resources.ap_ \
  > $T/test-classes/com/android/tools/test_config.properties
