#!/usr/bin/env bash
# Starts the local MariaDB that holds jSpace's relational RDF store (Jena RDB) on 127.0.0.1:3306,
# unless it already answers, and creates what the runs use: the databases jenatest and lifecycle
# and the account root@localhost with the password jspace (mysql_native_password, which
# mysql-connector-java 5.1 speaks). Safe to run again. Run as root after:
#   apt-get install -y mariadb-server
# Usage: bin/mariadb.sh
set -e
pw=jspace
datadir=/var/lib/mysql
up() { mariadb-admin --connect-timeout=2 ping > /dev/null 2>&1; }  # 0 even when access is denied
if ! up; then
  [ -d "$datadir/mysql" ] || mariadb-install-db --user=mysql --datadir="$datadir" > /dev/null
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  setsid nohup mariadbd --user=mysql --datadir="$datadir" --bind-address=127.0.0.1 --port=3306 \
    > /tmp/mariadb.log 2>&1 < /dev/null &
  for _ in $(seq 60); do up && break; sleep 1; done
  up || { echo "MariaDB did not start, see /tmp/mariadb.log"; exit 1; }
fi
# A new server lets the system root in through the socket; after the first run root needs the password.
if mariadb -uroot -e 'SELECT 1' > /dev/null 2>&1; then auth=(-uroot); else auth=(-uroot -p"$pw"); fi
mariadb "${auth[@]}" <<SQL
CREATE DATABASE IF NOT EXISTS jenatest;
CREATE DATABASE IF NOT EXISTS lifecycle;
ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('$pw');
SQL
mariadb -uroot -p"$pw" --protocol=tcp -h127.0.0.1 -P3306 -e 'SELECT 1' > /dev/null
echo "MariaDB ready on 127.0.0.1:3306"
