#!/usr/bin/env python3
"""Adds to the R classes aapt wrote the styleable fields of android: attributes that Debian's framework-res
(API 29) lacks, which build/aar-res-for-aapt.py dropped from the AARs' styleables: the libraries' code reads
them (e.g. androidx.core's ColorStateListItem_android_lStar). Each such attribute gets a slot at the end of
its styleable's array, under an id that names no resource, so a TypedArray never holds a value for it, as
on a device whose framework lacks the attribute.
Usage: r-dropped-attrs.py DROPPED_LIST R_GEN_DIR
"""
import os
import re
import sys


def main():
    dropped_list, rgen = sys.argv[1:3]
    dropped = {}
    for line in open(dropped_list, encoding='utf-8'):
        if line.strip():
            styleable, attr = line.split()
            dropped.setdefault(styleable, []).append(attr)
    for root, _, files in os.walk(rgen):
        if 'R.java' not in files:
            continue
        path = os.path.join(root, 'R.java')
        text = open(path, encoding='utf-8').read()
        for styleable, attrs in dropped.items():
            array = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % re.escape(styleable), text)
            if not array:
                continue
            ids = [i for i in re.split(r'[\s,]+', array.group(2)) if i]
            fields = ''
            for n, attr in enumerate(attrs):
                if re.search(r'public static final int %s_android_%s\b' % (re.escape(styleable), attr), text):
                    continue
                fields += '        public static final int %s_android_%s = %d;\n' % (styleable, attr, len(ids))
                ids.append('0x7fff%04x' % (n + 1))
            if not fields:
                continue
            text = text[:array.start()] + array.group(1) + '\n            ' + ', '.join(ids) + '\n        ' + \
                array.group(3) + '\n' + fields + text[array.end():]
        with open(path, 'w', encoding='utf-8') as w:
            w.write(text)


if __name__ == '__main__':
    main()
