#!/usr/bin/env python3
"""After resgen: drop generated file resources (drawable, layout, anim, …) whose name an AAR ships as a file of the same
type (aapt v1 refuses the same name with another file ending; the same ending is an overlay and stays); the AAR's own file serves the name."""
import os, glob
RES = os.environ.get('RESGEN_ROOT', '/work/main') + '/src/main/res'
aar = set()
for d in glob.glob('/work/cp/aar/compile/*/res/*'):
    t = os.path.basename(d).split('-')[0]
    if t == 'values':
        continue
    for f in os.listdir(d):
        aar.add((t, f.split('.')[0], f.split('.', 1)[1]))
n = 0
for d in glob.glob(RES + '/*'):
    t = os.path.basename(d).split('-')[0]
    if t == 'values':
        continue
    for f in os.listdir(d):
        name, ext = f.split('.')[0], f.split('.', 1)[1]
        if any((t, name, e) in aar for e in ('xml', 'png', '9.png', 'jpg', 'webp') if e != ext) and (t, name, ext) not in aar:
            os.remove(os.path.join(d, f)); n += 1
print('aarclash: removed', n)
