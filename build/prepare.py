#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (see the README, "How it builds").

1. Unpacks each AAR in target/aar-files and puts its classes on target/classes.
2. Copies each library's res/ to target/lib-res and makes it readable by Debian's aapt1.
3. Runs aapt once: R for the app and every library package, and target/resources.ap_.
4. Writes a ViewBinding class for each app layout that has no hand-written binding.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(TOP, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
APP_PACKAGE = 'com.dallevex.vip'


# Support-library names that some AARs (SmartRefreshLayout) were compiled against, and their
# androidx names, as Gradle's jetifier would rewrite them.
JETIFY = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]


def jetify(path):
    """Rewrites support-library class names in a class file's constant pool to androidx ones."""
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    i, k = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + n]
            for old, new in JETIFY:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + n
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        k += 2 if tag in (5, 6) else 1
    out += data[i:]
    open(path, 'wb').write(bytes(out))


def unpack_aars():
    """Returns (package, res dir) of each library that has resources."""
    libs = []
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aar-files', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aars', name)
        stamp = out + '.done'
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if not n.startswith('META-INF/') or n.startswith('META-INF/services/'):
                                z.extract(n, classes)
                                if n.endswith('.class'):
                                    jetify(os.path.join(classes, n))
            open(stamp, 'w').close()
        res = os.path.join(out, 'res')
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.isdir(res) and os.listdir(res) and os.path.exists(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
            libs.append((name, package, res))
    return libs


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', dump))


def version_above_29(folder):
    m = re.search(r'-v(\d+)$', folder)
    return bool(m) and int(m.group(1)) > 29


def sanitize(src, dst, fw_attrs, missing_attrs, used_ids):
    """Rewrites a library's res folder into dst so that aapt1 accepts it (BUILD.md section 4)."""
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        if version_above_29(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for fn in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, fn), os.path.join(dst, folder, fn)
            if not fn.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            used_ids.update(re.findall(r'"@id/([\w.]+)"', text))
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>',
                              lambda m: styleable(m.group(0), fw_attrs, missing_attrs), text, flags=re.S)
                text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                              lambda m: m.group(0) if m.group(1) in fw_attrs else '', text)
            else:
                text = re.sub(r'\s+android:(\w+)="[^"]*"',
                              lambda m: m.group(0) if m.group(1) in fw_attrs else '', text)
            open(d, 'w', encoding='utf-8').write(text)


def styleable(block, fw_attrs, missing_attrs):
    seen = set()

    def attr(m):
        whole, attr_name = m.group(0), m.group(1)
        if attr_name in seen:
            return ''
        seen.add(attr_name)
        if attr_name.startswith('android:'):
            plain = attr_name[8:]
            if plain not in fw_attrs:
                missing_attrs.add(plain)
                return '<attr name="android_%s"/>' % plain
            return '<attr name="%s"/>' % attr_name
        return whole
    return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, block, flags=re.S)


def run_aapt(libs):
    fw_attrs = framework_attrs()
    lib_res_root = os.path.join(T, 'lib-res')
    shutil.rmtree(lib_res_root, ignore_errors=True)
    missing_attrs, used_ids = set(), set()
    dirs = []
    for name, package, res in libs:
        dst = os.path.join(lib_res_root, name)
        sanitize(res, dst, fw_attrs, missing_attrs, used_ids)
        dirs.append(dst)
    extra = os.path.join(lib_res_root, 'zz-declared', 'values')
    os.makedirs(extra)
    with open(os.path.join(extra, 'declared.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for a in sorted(missing_attrs):
            f.write('  <attr name="android_%s" format="reference|string|integer|boolean|color|float|dimension|fraction|enum|flags"/>\n' % a)
        for i in sorted(used_ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write('</resources>\n')
    dirs.append(os.path.dirname(extra))
    gen = os.path.join(T, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p, _ in libs} - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(TOP, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(TOP, 'src/main/res')]
    for d in dirs:
        cmd += ['-S', d]
    cmd += ['-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')


def camel(name, upper):
    parts = [p for p in name.split('_') if p]
    s = ''.join(p[0].upper() + p[1:] for p in parts)
    return s if upper else s[0].lower() + s[1:]


PLAIN_VIEW = {'View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup'}


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in PLAIN_VIEW:
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def generate_bindings():
    out_dir = os.path.join(T, 'generated-sources', 'binding', *APP_PACKAGE.split('.'), 'databinding')
    shutil.rmtree(out_dir, ignore_errors=True)
    os.makedirs(out_dir)
    written = os.path.join(TOP, 'src/main/java', *APP_PACKAGE.split('.'), 'databinding')
    for layout in sorted(glob.glob(os.path.join(TOP, 'src/main/res/layout', '*.xml'))):
        layout_name = os.path.basename(layout)[:-4]
        cls = camel(layout_name, True) + 'Binding'
        if os.path.exists(os.path.join(written, cls + '.java')):
            continue
        root = ET.parse(layout).getroot()
        views = []  # (field, type, id, include binding or None, is root)

        def walk(el, is_root):
            vid = el.get('{%s}id' % ANDROID_NS)
            if vid and vid.startswith('@+id/'):
                rid = vid[5:]
                if el.tag == 'include':
                    inc = camel(el.get('layout')[len('@layout/'):], True) + 'Binding'
                    views.append((camel(rid, False), inc, rid, inc, False))
                else:
                    views.append((camel(rid, False), view_class(el.tag), rid, None, is_root))
            if el.tag != 'include':
                for child in el:
                    walk(child, False)
        walk(root, True)
        root_type = view_class(root.tag)
        lines = ['// Generated by build/prepare.py from res/layout/%s.xml: do not edit.' % layout_name,
                 'package %s.databinding;' % APP_PACKAGE, '',
                 'import android.view.LayoutInflater;', 'import android.view.View;',
                 'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;',
                 'import androidx.viewbinding.ViewBindings;', 'import %s.R;' % APP_PACKAGE, '',
                 'public final class %s implements ViewBinding {' % cls,
                 '  private final %s rootView;' % root_type]
        for field, typ, _, _, _ in views:
            lines.append('  public final %s %s;' % (typ, field))
        params = ', '.join(['%s rootView' % root_type] + ['%s %s' % (t, f) for f, t, _, _, _ in views])
        lines.append('')
        lines.append('  private %s(%s) {' % (cls, params))
        lines.append('    this.rootView = rootView;')
        for field, _, _, _, _ in views:
            lines.append('    this.%s = %s;' % (field, field))
        lines += ['  }', '',
                  '  @Override', '  public %s getRoot() {' % root_type, '    return rootView;', '  }', '',
                  '  public static %s inflate(LayoutInflater inflater) {' % cls,
                  '    return inflate(inflater, null, false);', '  }', '',
                  '  public static %s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {' % cls,
                  '    View root = inflater.inflate(R.layout.%s, parent, false);' % layout_name,
                  '    if (attachToParent) {', '      parent.addView(root);', '    }',
                  '    return bind(root);', '  }', '',
                  '  public static %s bind(View rootView) {' % cls]
        for field, typ, rid, inc, is_root in views:
            if is_root:
                lines.append('    %s %s = (%s) rootView;' % (typ, field, typ))
                continue
            lines.append('    View %sView = ViewBindings.findChildViewById(rootView, R.id.%s);' % (field, rid))
            lines.append('    if (%sView == null) {' % field)
            lines.append('      throw new NullPointerException("Missing required view with ID: "'
                         ' + rootView.getResources().getResourceName(R.id.%s));' % rid)
            lines.append('    }')
            if inc:
                lines.append('    %s %s = %s.bind(%sView);' % (typ, field, typ, field))
            else:
                lines.append('    %s %s = (%s) %sView;' % (typ, field, typ, field))
        lines.append('    return new %s(%s);' % (cls, ', '.join(['(%s) rootView' % root_type] + [v[0] for v in views])))
        lines += ['  }', '}', '']
        open(os.path.join(out_dir, cls + '.java'), 'w', encoding='utf-8').write('\n'.join(lines))


if __name__ == '__main__':
    os.makedirs(os.path.join(T, 'no-sourcepath'), exist_ok=True)  # javac finds sources only in the build's list
    run_aapt(unpack_aars())
    generate_bindings()
