JNI := $(dir $(realpath $(shell which javac)))../include
LIB := /usr/lib/$(shell gcc -print-multiarch)
C := target/classes

target/TempPmem.jar: $(shell find src/main -type f)
	mkdir -p $C
	javac -d $C $(filter %.java,$^)
	cp $(LIB)/libpmem.so $(LIB)/libpmempool.so $(LIB)/libpmemobj.so $C
	g++ -shared -fPIC -I$(JNI) -I$(JNI)/linux $(filter %.cpp,$^) -o $C/libTempPmem.so -lpmemobj -lpmempool
	jar cf $@ -C $C .

test: target/TempPmem.jar
	java -ea -cp $< src/test/java/com/mileren/pmem/TempPmemDriverJNITest.java
