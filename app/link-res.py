#!/usr/bin/env python3
"""Links the app's resources with the AARs' through Debian's aapt and generates the missing R classes.

Usage: link-res.py <src/main> <aars/target/aar> <R output dir> <.ap_ output>
R classes are generated for the app package, every AAR package and every project package that
references an R class the tree lacks; a package whose R.java the tree already holds keeps that one.
"""
import os, re, shutil, subprocess, sys

main, aars, out, apk = sys.argv[1:5]
java = os.path.join(main, 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

given = set()      # packages whose R.java the tree holds
wanted = set()     # packages whose R the sources reference
for folder, _, files in os.walk(java):
    for name in files:
        if not name.endswith(('.java', '.kt')):
            continue
        text = open(os.path.join(folder, name), encoding='utf-8', errors='replace').read()
        pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        pkg = pkg.group(1) if pkg else ''
        if name == 'R.java':
            given.add(pkg)
            continue
        wanted.update(re.findall(r'^\s*import\s+([\w.]+)\.R\s*;?\s*$', text, re.M))
        wanted.update(m.rsplit('.', 1)[0] for m in re.findall(r'^\s*import\s+([\w.]+\.R)\.\w+', text, re.M))
        if re.search(r'(?<![\w.])R\.(id|layout|string|color|drawable|dimen|style|styleable|attr|mipmap|array|raw|anim|font|integer|bool|xml|menu)\.', text):
            wanted.add(pkg)

manifest = os.path.join(main, 'AndroidManifest.xml')
app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
aar_pkgs = [p for p in open(os.path.join(aars, 'packages.txt')).read().split() if p]
resdirs = [d for d in open(os.path.join(aars, 'resdirs.txt')).read().split() if d]
extra = sorted((set(aar_pkgs) | wanted) - given - {app_pkg, ''})

shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
       '-M', manifest, '-I', FRAMEWORK, '-J', out, '-F', apk, '--extra-packages', ':'.join(extra)]
app_res = os.path.join(main, 'res')
if os.path.isdir(app_res):
    cmd += ['-S', app_res]
for d in resdirs:
    cmd += ['-S', d]
assets = os.path.join(main, 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)

# A given R.java stays the only copy of its class.
for pkg in given:
    generated = os.path.join(out, *pkg.split('.'), 'R.java')
    if os.path.exists(generated):
        os.remove(generated)
