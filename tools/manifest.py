#!/usr/bin/env python3
"""Write src/main/AndroidManifest.xml from the components in the build: manifest.py TREE COMPONENTS_LIST
The list has lines "kind class" (tools/comp/Components over the compiled classes)."""
import sys, re, os
tree, lst = sys.argv[1], sys.argv[2]
comps = [l.split() for l in open(lst) if l.strip()]
comps = [c for c in comps if any(os.path.exists(os.path.join(tree, r, c[1].replace('.', '/') + '.java')) for r in ('src/main/java', 'stubs'))]
names = {c for _, c in comps}
APP = 'com.zentaria.iportal.app.App'
LAUNCHER = 'com.zentaria.iportal.welcomepager.WelcomeFirstPager'
app_ok = os.path.exists(os.path.join('/tmp/fixpoint-out', APP.replace('.', '/') + '.class'))
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Every Activity, Service, Receiver and Provider that is in the build (the compiler excludes leave the rest out). -->',
       '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
       '    package="com.zentaria.iportalandroid"',
       '    android:versionCode="404"',
       '    android:versionName="4.0.4">',
       '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="29" />',
       '    <uses-permission android:name="android.permission.INTERNET" />',
       '    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />',
       '    <application',
       ('        android:name="%s"' % APP) if app_ok else None,
       '        android:allowBackup="false"',
       '        android:label="@string/app_name"',
       '        android:theme="@style/%s"' % ('Theme.App' if 'name="Theme.App"' in open(os.path.join(tree, 'src/main/res/values/styles.xml')).read() else 'Theme_App'),
       '        android:usesCleartextTraffic="true">']
out = [l for l in out if l is not None]
# what was written by hand stays: a component's own element (intent filters, authorities) and further permissions
mpath = os.path.join(tree, 'src/main/AndroidManifest.xml')
before = open(mpath).read() if os.path.exists(mpath) else ''
kept = {}
for m in re.finditer(r'( *)<(activity|service|receiver|provider)\s[^>]*?android:name="([\w.$]+)"[^>]*?(?:/>|>.*?</\2>)', before, re.S):
    kept[m.group(3)] = m.group(1) + m.group(0).lstrip(' ')
perms = [l for l in before.splitlines() if '<uses-permission' in l and l not in out]
out[out.index('    <application'):out.index('    <application')] = perms
for kind, c in sorted(comps, key=lambda x: (['activity', 'service', 'receiver', 'provider'].index(x[0]), x[1])):
    if c in kept and c != LAUNCHER:
        out.append(kept[c])
    elif kind == 'activity':
        if c == LAUNCHER:
            out += ['        <activity android:name="%s" android:exported="true">' % c,
                    '            <intent-filter>',
                    '                <action android:name="android.intent.action.MAIN" />',
                    '                <category android:name="android.intent.category.LAUNCHER" />',
                    '            </intent-filter>',
                    '        </activity>']
        else:
            out.append('        <activity android:name="%s" android:exported="false" />' % c)
    elif kind == 'service':
        out.append('        <service android:name="%s" android:exported="false" />' % c)
    elif kind == 'receiver':
        out.append('        <receiver android:name="%s" android:exported="false" />' % c)
    elif kind == 'provider':
        auth = 'com.zentaria.iportalandroid.' + c.split('.')[-1].lower()
        out.append('        <provider android:name="%s" android:authorities="%s" android:exported="false" />' % (c, auth))
out += ['        <provider android:name="androidx.core.content.FileProvider"',
        '            android:authorities="com.zentaria.iportalandroid.fileprovider;com.zentaria.iportal.camera.fileprovider;fdd.photo.provider"',
        '            android:exported="false" android:grantUriPermissions="true">',
        '            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/file_paths" />',
        '        </provider>']
out += ['    </application>', '</manifest>', '']
open(os.path.join(tree, 'src/main/AndroidManifest.xml'), 'w').write('\n'.join(out))
print(len(comps), 'components; application', 'App' if app_ok else '(none yet)')
