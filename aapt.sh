#!/bin/sh
# Links src/main/AndroidManifest.xml and src/main/res into target/resources.ap_ with Debian's aapt,
# each resource at the id that R.java holds: a public.xml written from R.java pins them.
set -e
cd "$(dirname "$0")"
mkdir -p target/public/values
awk '
function publish(type, name, id) {
    if (!((type, name) in seen)) printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id + 0
    seen[type, name] = 1
}
BEGIN { print "<resources>" }
/static final class/ { class = $5 }
# an id field of R.array, R.attr, ...: "public static int name = id;"
class != "styleable" && /public static int [A-Za-z0-9_]+ = / { publish(class, $4, $6) }
# R.styleable: index fields "Styleable_attr = index;", then arrays of attr ids
class == "styleable" && /public static int [A-Za-z0-9_]+ = / { index_of[$4] = $6 + 0 }
class == "styleable" && /int\[\]/ { array = $4; size[array] = 0; next }
array != "" && /^ *[0-9]/ { gsub(/,/, " "); for (i = 1; i <= NF; i++) ids[array, size[array]++] = $i }
/}/ { array = "" }
END {
    for (field in index_of) for (a in size) if (index(field, a "_") == 1)
        publish("attr", substr(field, length(a) + 2), ids[a, index_of[field]])
    print "</resources>"
}
' src/main/java/com/gs/bossmiya/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
