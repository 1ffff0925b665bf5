# Unpacks the AARs (once) into <build dir>/aar, their classes into target/classes, and links all resources with aapt2.
set -e
t=${1:-target}; fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/generated-sources/r $t/res
pk=(); links=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -f $d.done ] || [ ! -d $t/classes/androidx ]; then
    rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*'
    [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.res.zip
    touch $d.done
  fi
  if [ -d $d/res ]; then
    links+=(-R $d.res.zip)
    pk+=($(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link -o $t/resources.ap_ -I $fw --manifest src/main/AndroidManifest.xml "${links[@]}" $t/res/app.zip \
  -A src/main/assets --auto-add-overlay --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pk[*]}")"
