#!/usr/bin/env python3
"""After resgen: drop generated file resources (drawable, layout, anim, …) whose name an AAR ships as a file of the same
type: the AAR's own file serves the name (a generated overlay would hide the library's real one, and aapt v1 refuses
the same name with another file ending). A layout that the app's own code inflates stays; hand-written files stay."""
import os, glob, re
RES = os.environ.get('RESGEN_ROOT', '/work/main') + '/src/main/res'
aar = set()
for d in glob.glob('/work/cp/aar/compile/*/res/*'):
    t = os.path.basename(d).split('-')[0]
    if t == 'values':
        continue
    for f in os.listdir(d):
        aar.add((t, f.split('.')[0], f.split('.', 1)[1]))
app_layouts = set()
for root, _, fs in os.walk(os.path.dirname(RES) + '/java'):
    for f in fs:
        if f.endswith('.java'):
            app_layouts.update(re.findall(r'\bR\.layout\.(\w+)', open(os.path.join(root, f), encoding='utf8', errors='replace').read()))
n = 0
for d in glob.glob(RES + '/*'):
    t = os.path.basename(d).split('-')[0]
    if t == 'values':
        continue
    for f in os.listdir(d):
        name, ext = f.split('.')[0], f.split('.', 1)[1]
        p = os.path.join(d, f)
        if not any((t, name, e) in aar for e in ('xml', 'png', '9.png', 'jpg', 'webp')):
            continue
        if f.endswith('.xml') and b'<!-- hand -->' in open(p, 'rb').read():
            continue
        if (t, name, ext) in aar and t == 'layout' and name in app_layouts:
            continue
        os.remove(p); n += 1
print('aarclash: removed', n)
