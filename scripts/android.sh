#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, links the resources
# with aapt into R and target/resources.ap_, tells Robolectric where they are, and makes the
# gateway stand-in's key store (also the tests' trust store). Argument: the key store password.
set -euo pipefail
target=$PWD/target
storepass=$1
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aars" "$target/generated-sources/r"

# Unzips an AAR's classes.jar and libs/*.jar into the given class folder; prints its res/ if any.
unpack() {
    local aar=$1 classes=$2 dir
    dir=$target/aars/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    rm -rf "$classes/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir/res"; fi
}

compile_aars=$(tr ':' '\n' < "$target/aar-compile.txt")
res_args=()
for aar in $compile_aars; do
    res=$(unpack "$aar" "$target/classes")
    if [ -n "$res" ]; then res_args+=(-S "$res"); fi
done
for aar in $(tr ':' '\n' < "$target/aar-test.txt"); do
    if ! grep -qxF "$aar" <<< "$compile_aars"; then unpack "$aar" "$target/test-classes" >/dev/null; fi
done

aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout:androidx.core:com.google.android.material:androidx.recyclerview:androidx.transition:androidx.viewpager2

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorlavan.tpvvinapplibrary
EOF

if [ ! -f "$target/gateway.p12" ]; then
    keytool -genkeypair -alias gateway -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=sis-t.lorlavan.es -ext SAN=dns:sis-t.lorlavan.es,dns:test.gateway.example \
        -storetype PKCS12 -keystore "$target/gateway.p12" -storepass "$storepass" -keypass "$storepass"
fi
