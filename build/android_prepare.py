#!/usr/bin/env python3
"""Unpacks the AARs on Maven's class paths and compiles the app's resources with aapt.

Maven puts AARs on a class path as they are, where neither javac nor the JVM can read them. This
unpacks each AAR's classes into target/classes (test-only ones into target/test-classes), then runs
aapt over src/main/res and the AARs' res folders: it writes R.java for the AARs' packages and
target/resources.ap_, which Robolectric loads. The three R classes checked in under src/main/java
are kept, so their generated twins are dropped.

Usage: android_prepare.py TARGET_DIR GEN_DIR (run by exec-maven-plugin at generate-sources).
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
CHECKED_IN_R = ['com/example/custom/volumepanel', 'androidx/cardview', 'demo/ads']


def aars(path):
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p.endswith('.aar')]


def unpack(aar, out_dir, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(out_dir, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in filter(os.path.isfile, jars):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return dest


def fix_ids(res):
    # aapt v1 does not know aapt2's short form <id name="x"/>.
    for root, _, files in os.walk(res):
        if os.path.basename(root).startswith('values'):
            for f in files:
                p = os.path.join(root, f)
                with open(p, encoding='utf-8') as fh:
                    text = fh.read()
                fixed = re.sub(r'<id name=', '<item type="id" name=', text)
                if fixed != text:
                    with open(p, 'w', encoding='utf-8') as fh:
                        fh.write(fixed)


def main():
    target, gen = sys.argv[1], sys.argv[2]
    base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    main_aars = aars(os.path.join(target, 'classpath-main.txt'))
    test_aars = [a for a in aars(os.path.join(target, 'classpath-test.txt')) if a not in main_aars]
    out = os.path.join(target, 'aars')
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    res_dirs, packages = [], []
    for aar in main_aars:
        dest = unpack(aar, out, classes)
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fix_ids(res)
            res_dirs.append(res)
            with open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8') as fh:
                packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))
    for aar in test_aars:
        unpack(aar, out, test_classes)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(base, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['--extra-packages', ':'.join(packages), '-J', gen,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    for pkg in CHECKED_IN_R:
        r = os.path.join(gen, pkg, 'R.java')
        if os.path.exists(r):
            os.remove(r)


if __name__ == '__main__':
    main()
