#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven puts no AAR on a class path, so this step does what the Android Gradle plugin would:
- jetifies the pre-AndroidX AARs (class references to android.support / android.arch),
- unpacks every AAR's classes.jar and libs/*.jar into target/classes (test-scope ones into target/test-classes),
- merges the library manifests into the app's (application children, permissions),
- runs Debian's aapt over the app's and the libraries' resources: R.java (final ids) and the resource
  package that Robolectric reads (com/android/tools/test_config.properties points it there),
- writes a small R per library package whose inner classes extend the app's.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

APP = 'com.belneren.rk.creditorsappudhaarbook'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = os.path.abspath('target')
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
A_NAME = '{%s}name' % ANDROID


def inputs_changed(stamp):
    if not os.path.exists(stamp):
        return True
    when = os.path.getmtime(stamp)
    files = ['pom.xml', 'build/prepare.py', 'build/Jetify.java', 'src/main/AndroidManifest.xml']
    files += glob.glob('src/main/res/**', recursive=True)
    return any(os.path.getmtime(f) > when for f in files if os.path.exists(f)) or \
        not os.path.isdir(T + '/classes/androidx')


def has_support_refs(aar):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                with zipfile.ZipFile(z.open(n)) as jar:
                    for c in jar.namelist():
                        if c.endswith('.class') and re.search(rb'Landroid/(support|arch)/', jar.read(c)):
                            return True
    return False


def unpack_classes(aar_dir, dest):
    jars = [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.startswith('META-INF') or n.endswith('/') or n == 'module-info.class':
                    continue
                out = os.path.join(dest, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(n))


def fix_library_values(res_dir):
    """aapt v1 (API 29) rejects a few forms that newer library resources use."""
    for f in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        fixed = re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                       lambda m: re.sub(r'\sformat="[^"]*"', '', m.group(0)), text)
        fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
        if fixed != text:
            open(f, 'w', encoding='utf-8').write(fixed)


def strip_tools(el):
    for k in [k for k in el.attrib if k.startswith('{%s}' % TOOLS)]:
        del el.attrib[k]
    for c in el:
        strip_tools(c)


def merge_manifests(lib_dirs, out):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    app = ET.parse('src/main/AndroidManifest.xml').getroot()
    application = app.find('application')
    perms = {p.get(A_NAME) for p in app.findall('uses-permission')}
    packages = []
    for d in lib_dirs:
        path = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        lib = ET.fromstring(open(path, encoding='utf-8').read().replace('${applicationId}', APP))
        packages.append(lib.get('package'))
        for p in lib.findall('uses-permission'):
            if p.get(A_NAME) not in perms and p.get('{%s}node' % TOOLS) != 'remove':
                perms.add(p.get(A_NAME))
                strip_tools(p)
                app.insert(0, p)
        lib_app = lib.find('application')
        if lib_app is None:
            continue
        for child in lib_app:
            if child.get('{%s}node' % TOOLS) in ('remove', 'removeAll'):
                continue
            strip_tools(child)
            same = [c for c in application if c.tag == child.tag and c.get(A_NAME) == child.get(A_NAME)]
            if not same:
                application.append(child)
                continue
            for sub in child:
                if sub.get(A_NAME) is None or not [s for s in same[0] if s.get(A_NAME) == sub.get(A_NAME)]:
                    same[0].append(sub)
    ET.ElementTree(app).write(out, encoding='utf-8', xml_declaration=True)
    return [p for p in packages if p and p != APP]


def write_library_r(r_java, packages):
    text = open(r_java, encoding='utf-8').read()
    text = text.replace('public static final class ', 'public static class ')
    open(r_java, 'w', encoding='utf-8').write(text)
    inner = re.findall(r'public static class (\w+) ', text)
    for pkg in sorted(set(packages)):
        d = os.path.join(T, 'generated-sources', 'r', *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (c, APP, c) for c in inner)
        with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


def main():
    stamp = os.path.join(T, 'prepare.stamp')
    if not inputs_changed(stamp):
        print('prepare: up to date')
        return
    if not os.path.exists(FRAMEWORK) or not shutil.which('aapt'):
        sys.exit('prepare: needs Debian\'s aapt and android-framework-res (apt-get install aapt android-framework-res)')
    aars = sorted(glob.glob(T + '/aars/*.aar'))
    main_names = {os.path.basename(a) for a in aars}
    test_aars = [a for a in sorted(glob.glob(T + '/aars-all/*.aar')) if os.path.basename(a) not in main_names]
    work = os.path.join(T, 'aar')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    to_jetify = []
    for a in aars:
        copy = os.path.join(work, os.path.basename(a))
        shutil.copy(a, copy)
        if not os.path.basename(a).startswith('androidx.') and has_support_refs(copy):
            to_jetify.append(copy)
    if to_jetify:
        print('prepare: jetifying', ', '.join(os.path.basename(a) for a in to_jetify))
        subprocess.check_call(['java', '-cp', os.path.join(T, 'jetifier', '*'), 'build/Jetify.java'] + to_jetify)
    lib_dirs = []
    for a in sorted(glob.glob(work + '/*.aar')):
        d = a[:-4]
        with zipfile.ZipFile(a) as z:
            z.extractall(d)
        unpack_classes(d, os.path.join(T, 'classes'))
        lib_dirs.append(d)
    for a in test_aars:
        d = os.path.join(work, 'test', os.path.basename(a)[:-4])
        with zipfile.ZipFile(a) as z:
            z.extractall(d)
        unpack_classes(d, os.path.join(T, 'test-classes'))

    res_dirs, assets = [], os.path.join(T, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for d in lib_dirs:
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fix_library_values(res)
            res_dirs.append(res)
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), assets, dirs_exist_ok=True)
    merged = os.path.join(T, 'merged', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(merged), exist_ok=True)
    packages = merge_manifests(lib_dirs, merged)

    r_dir = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    ap = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', merged,
           '-S', 'src/main/res']
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-A', assets, '-I', FRAMEWORK, '-J', r_dir, '-F', ap]
    subprocess.check_call(cmd)
    write_library_r(os.path.join(r_dir, *APP.split('.'), 'R.java'), packages)

    cfg = os.path.join(T, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (merged, ap, APP))
    open(stamp, 'w').close()


if __name__ == '__main__':
    main()
