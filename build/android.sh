#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run in generate-sources (see pom.xml):
# puts the classes of the unpacked AARs on the class path (target/classes), takes the two
# viewpagerindicator sources the app uses from its apklib, builds R and the resource apk with
# aapt, writes the library R classes from each AAR's R.txt with the app's ids, makes the stub
# backend's TLS key pair and points Robolectric at the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/aar $T/aar-x $T/classes $T/test-classes/com/android/tools $GEN $T/generated-sources/apklib/com/viewpagerindicator

# Each AAR goes to target/aar, or to target/aar-x when AndroidX-based (its res would clash with
# support 28 in aapt); the apklib to target/apklib.
tr : '\n' < $T/aars.txt | while read -r file || [ -n "$file" ]; do
    name=$(basename "$(dirname "$(dirname "$(dirname "$file")")")")-$(basename "$file" .aar)
    case "$file" in
        *.apklib) dir=$T/apklib ;;
        */androidx/*|*/com/google/*) dir=$T/aar-x/$name ;;
        *) dir=$T/aar/$name ;;
    esac
    [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done

for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar $T/aar-x/*/classes.jar $T/aar-x/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
done

for f in CirclePageIndicator PageIndicator; do
    cp $T/apklib/src/com/viewpagerindicator/$f.java $T/generated-sources/apklib/com/viewpagerindicator/
done

RES=(-S src/main/res)
for d in $T/aar/*/res; do RES+=(-S "$d"); done
RES+=(-S $T/apklib/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
    -I $FRAMEWORK -J $GEN --extra-packages com.viewpagerindicator --output-text-symbols $T \
    -F $T/resources.ap_
# The app's own Manifest.java already holds the permission class that aapt writes again.
rm -f $GEN/com/fenradex/vouch365ubl/Manifest.java

python3 - $T $GEN <<'PY'
import glob, os, re, sys
target, gen = sys.argv[1], sys.argv[2]
def symbols(path):
    out = {}
    for line in open(path):
        kind, type_, name, value = line.rstrip("\n").split(" ", 3)
        out[(type_, name)] = (kind, value)
    return out
app = symbols(os.path.join(target, "R.txt"))
packages = {}
for aar in glob.glob(target + "/aar/*/") + glob.glob(target + "/aar-x/*/"):
    rtxt = aar + "R.txt"
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(aar + "AndroidManifest.xml").read()).group(1)
    packages.setdefault(package, {}).update(symbols(rtxt))
for package, syms in packages.items():
    types = {}
    for (type_, name), (kind, value) in sorted(syms.items()):
        kind, value = app.get((type_, name), (kind, value))
        types.setdefault(type_, []).append("        public static %s %s = %s;" % (
            kind, name, value.replace("{", "new int[] {") if kind == "int[]" else value))
    body = "".join("    public static final class %s {\n%s\n    }\n" % (t, "\n".join(f)) for t, f in types.items())
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as out:
        out.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))
PY

if [ ! -f $T/stub-trust.jks ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext SAN=dns:api.deals-portal.example,dns:api.offers.example,dns:api.example,dns:api.offersapp.example,dns:api.offers-app.example \
        -keystore $T/stub.jks -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore $T/stub.jks -storepass changeit -file $T/stub.cer
    keytool -importcert -noprompt -alias stub -file $T/stub.cer -keystore $T/stub-trust.jks -storepass changeit
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenradex.vouch365ubl
PROPS
