#!/usr/bin/env python3
"""Unpacks each AAR in target/aar (classes into target/classes, res kept apart), then runs aapt once
for the app and all libraries: R sources into target/generated-sources/r, the linked resources into
target/resources.ap_, and Robolectric's test_config.properties into target/test-classes."""
import glob, os, re, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages the code takes an R from besides the manifest's own.
EXTRA_PACKAGES = ["com.vk.im.ui", "com.vk.music.m", "common.ui.theme", "com.vk.medianative",
                  "com.vk.music.fragment", "com.vk.music.playlist.modern.holders.header", "b.h.l.a"]


def manifest_package(text):
    return re.search(r'package="([^"]+)"', text).group(1)


def main():
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], list(EXTRA_PACKAGES)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        out = os.path.join(TARGET, "aar-unpacked", os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jar = os.path.join(out, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(out, "AndroidManifest.xml")) as f:
                packages.append(manifest_package(f.read()))
    gen = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
           "-S", os.path.join(ROOT, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages),
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    with open(MANIFEST) as f:
        package = manifest_package(f.read())
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(TARGET, "resources.ap_"), MANIFEST, package))


if __name__ == "__main__":
    main()
