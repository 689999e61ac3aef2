#!/usr/bin/env python3
"""Copies the AARs' res folders into a form Debian's aapt (aapt1, Android 10) can compile.

The AARs are built with aapt2, whose resources use things aapt1 lacks. For each line
"<java package> <res folder>" of LIST this writes a fixed copy under OUT_DIR and lists the copies,
in the same order, in OUT_LIST. The fixes:
  - folders for API 30 and later (-v30 ...) are left out: the framework-res aapt links against is API 29;
  - <macro> definitions are removed and each @macro/name reference is replaced by its content;
  - <id name="x"/> becomes <item type="id" name="x"/>;
  - a percentage <dimen> becomes an <item type="dimen" format="fraction">;
  - android: attributes that framework-res does not define are dropped (styles, styleables, XML files),
    and a styleable's android: attrs lose any format and duplicates; the styleable ones dropped are
    listed in OUT_DIR/dropped-styleable-attrs.txt ("<styleable> <attr>"), as the libraries' code still
    reads their R fields (build/r-dropped-attrs.py adds those);
  - <public>, <public-group>, <staging-public-group> and <overlayable> are removed;
  - in XML files, @id/ references become @+id/ (aapt1 wants an id declared before it is referenced).
Usage: aar-res-for-aapt.py LIST OUT_DIR OUT_LIST FRAMEWORK_RES_APK AAPT
"""
import os
import re
import shutil
import subprocess
import sys


def framework_attrs(aapt, framework):
    dump = subprocess.run([aapt, 'dump', 'resources', framework], capture_output=True, text=True, check=True).stdout
    return set(re.findall(r'android:attr/(\w+)', dump))


def main():
    src_list, out_dir, out_list, framework, aapt = sys.argv[1:6]
    fw = framework_attrs(aapt, framework)
    known = lambda attr, keep: keep if attr in fw else ''
    lines = [l.split() for l in open(src_list, encoding='utf-8') if l.strip()]
    shutil.rmtree(out_dir, ignore_errors=True)
    listed = []
    dropped = set()
    for i, (pkg, res) in enumerate(lines):
        dst = os.path.join(out_dir, f'{i:03d}-{pkg}')
        files = []
        for sub in sorted(os.listdir(res)):
            api = re.search(r'-v(\d+)(-|$)', sub)
            if api and int(api.group(1)) > 29:
                continue
            for f in sorted(os.listdir(os.path.join(res, sub))):
                files.append((sub, f))
        macros = {}
        for sub, f in files:
            if sub.startswith('values') and f.endswith('.xml'):
                text = open(os.path.join(res, sub, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()

        def unmacro(text):
            for _ in range(5):
                new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                if new == text:
                    break
                text = new
            return text

        def record(block):
            name = re.match(r'<declare-styleable name="([^"]+)"', block.group(0)).group(1)
            for a in re.findall(r'<attr name="android:(\w+)"', block.group(0)):
                if a not in fw:
                    dropped.add(f'{name} {a}')
            return block.group(0)

        def dedupe(block):
            seen = set()

            def one(a):
                if a.group(1) in seen:
                    return ''
                seen.add(a.group(1))
                return a.group(0)
            return re.sub(r'<attr name="(android:\w+)"\s*/>', one, block.group(0))

        for sub, f in files:
            src = os.path.join(res, sub, f)
            out = os.path.join(dst, sub, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(src, out)
                continue
            text = unmacro(open(src, encoding='utf-8').read())
            if sub.startswith('values'):
                text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
                text = re.sub(r'<dimen name="([^"]+)">\s*([\d.]+%)\s*</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                              lambda m: known(m.group(1), m.group(0)), text, flags=re.S)
                text = re.sub(r'<item name="android:(\w+)"[^>]*/>', lambda m: known(m.group(1), m.group(0)), text)
                text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', text)
                text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', record, text, flags=re.S)
                text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: known(m.group(1), m.group(0)), text)
                text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)
                text = re.sub(r'<(public|public-group|staging-public-group|overlayable)\b.*?(/>|</\1>)', '', text,
                              flags=re.S)
            else:
                text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: known(m.group(1), m.group(0)), text)
                text = text.replace('"@id/', '"@+id/')
            with open(out, 'w', encoding='utf-8') as w:
                w.write(text)
        listed.append(f'{pkg} {dst}')
    with open(out_list, 'w', encoding='utf-8') as w:
        w.write(''.join(l + '\n' for l in listed))
    with open(os.path.join(out_dir, 'dropped-styleable-attrs.txt'), 'w', encoding='utf-8') as w:
        w.write(''.join(l + '\n' for l in sorted(dropped)))


if __name__ == '__main__':
    main()
