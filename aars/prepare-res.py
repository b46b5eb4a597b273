#!/usr/bin/env python3
"""Unpacks the AARs, puts their classes into one class folder, and rewrites their res/ so that
Debian's aapt 1 links them.

Usage: prepare-res.py <folder of .aar files> <folder to unpack them into> <class output folder>
Writes <unpack folder>/packages.txt (each AAR's manifest package) and resdirs.txt (each res/ folder).
"""
import io, os, re, shutil, sys, zipfile

files, root, classes = sys.argv[1:4]
shutil.rmtree(root, ignore_errors=True)
for name in sorted(os.listdir(files)):
    target = os.path.join(root, name[:-len('.aar')])
    with zipfile.ZipFile(os.path.join(files, name)) as aar:
        aar.extractall(target)
        for jar in [n for n in aar.namelist() if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
            with zipfile.ZipFile(io.BytesIO(aar.read(jar))) as inner:
                for entry in inner.namelist():
                    if not entry.endswith('/') and not entry.startswith('META-INF/MANIFEST'):
                        inner.extract(entry, classes)
packages, resdirs = [], []


def rewrite_values(text, macros):
    text = re.sub(r'<macro\s+name="[^"]*"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item format="fraction" name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<attr\b[^>]*\bname="android:[^"]*"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)

    def dedupe(match):
        seen = set()

        def keep_first(attr):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return attr.group(0)
        body = re.sub(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', keep_first, match.group(2), flags=re.S)
        return match.group(1) + body + match.group(3)
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, text, flags=re.S)
    return expand_macros(text, macros)


def expand_macros(text, macros):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


for aar in sorted(os.listdir(root)):
    base = os.path.join(root, aar)
    manifest = os.path.join(base, 'AndroidManifest.xml')
    if os.path.isfile(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            packages.append(m.group(1))
    res = os.path.join(base, 'res')
    if not os.path.isdir(res):
        continue
    macros = {}
    for folder in os.listdir(res):
        if re.search(r'-v3\d', folder):
            shutil.rmtree(os.path.join(res, folder))
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            if folder.startswith('values') and name.endswith('.xml'):
                text = open(os.path.join(res, folder, name), encoding='utf-8').read()
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, flags=re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                new = rewrite_values(text, macros)
            else:
                new = expand_macros(text.replace('"@id/', '"@+id/'), macros)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
    if any(os.listdir(res)):
        resdirs.append(res)

open(os.path.join(root, 'packages.txt'), 'w').write('\n'.join(packages) + '\n')
open(os.path.join(root, 'resdirs.txt'), 'w').write('\n'.join(resdirs) + '\n')
